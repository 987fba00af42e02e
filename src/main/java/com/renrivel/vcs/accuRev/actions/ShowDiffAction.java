/*
 * Compares a file's current content with the version AccuRev returns for it. Where a document is
 * open, the local side reflects unsaved editor text. Binary file types get only an "equal" or
 * "different" message, while text types open the IDE diff tool with the AccuRev version first and
 * the local file second. I/O failures while reading content are logged instead of thrown.
 */
package com.renrivel.vcs.accuRev.actions;

import com.renrivel.vcs.accuRev.AccuRevVcs;
import com.intellij.openapi.actionSystem.DataConstants;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.diff.BinaryContent;
import com.intellij.openapi.diff.DiffManager;
import com.intellij.openapi.diff.DiffTool;
import com.intellij.openapi.diff.FileContent;
import com.intellij.openapi.diff.SimpleDiffRequest;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vcs.AbstractVcs;
import com.intellij.openapi.vcs.AbstractVcsHelper;
import com.intellij.openapi.vcs.FileStatus;
import com.intellij.openapi.vcs.FileStatusManager;
import com.intellij.openapi.vcs.VcsException;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.util.Arrays;

public class ShowDiffAction extends BasicAction {
    private static final Logger LOG = Logger.getInstance("#com.intellij.vcs.starteam.actions.ShowDiffAction");

    private byte[] getContentOf(VirtualFile file) throws IOException {
        // An open document's text is preferred over the disk bytes so that unsaved edits count; it
        // is encoded with the file's charset to match what the file would hold on disk.
        Document d = FileDocumentManager.getInstance().getCachedDocument(file);
        if (d == null) {
            return file.contentsToByteArray();
        } else {
            return d.getText().getBytes(file.getCharset().name());
        }
    }

    protected void perform(Project project, AccuRevVcs activeVcs, VirtualFile file, DataContext context) throws VcsException {
        try {
            byte[] myContent = getContentOf(file);

            // The helper's up-to-date path is preferred; when it has none, the file's own path is
            // sent to AccuRev.
            String upToDateFilePath = AbstractVcsHelper.getInstance(project).getUpToDateFilePath(file);
            if (upToDateFilePath == null) {
                upToDateFilePath = file.getPresentableUrl();
            }


            byte[] allContent = activeVcs.getFileContent(upToDateFilePath);

            // When AccuRev returns no content, the action ends with no message.
            if (allContent==null)
                return;


            Object isModalContext = context.getData(DataConstants.IS_MODAL_CONTEXT);
            // A modal caller, such as a dialog, gets the diff in a modal dialog; any other caller
            // gets it in a frame.
            Object hint = isModalContext != null && isModalContext.equals(Boolean.TRUE) ? DiffTool.HINT_SHOW_MODAL_DIALOG : DiffTool.HINT_SHOW_FRAME;

            FileType fileType = FileTypeManager.getInstance().getFileTypeByFile(file);

            if (fileType.isBinary()) {
                // For binary types the byte arrays are compared exactly, so one differing byte or
                // a different length reports "different".
                if (Arrays.equals(myContent, allContent)) {
                    Messages.showMessageDialog("Binary contents are equal", "Contents Are Equal", Messages.getInformationIcon());
                } else {
                    Messages.showMessageDialog("Binary contents are different", "Contents Are Different", Messages.getInformationIcon());
                }

                return;
            }

            // The repository bytes are decoded with the file's own charset, as the local side is.
            BinaryContent allContentStream = new BinaryContent(allContent,file.getCharset().name(), fileType);

            SimpleDiffRequest diffReq = new SimpleDiffRequest(project, file.getPresentableUrl() + " diff");

            String revisionTitle = activeVcs.getDisplayName() + " version";

            diffReq.setContentTitles(revisionTitle, "LocalVersion");
            // The local side is passed as a FileContent of the file, so myContent is used only by
            // the binary comparison above.
            diffReq.setContents(allContentStream, new FileContent(file));
            diffReq.addHint(hint);

            DiffTool tool = DiffManager.getInstance().getDiffTool();

            // If the diff tool declines the request, nothing is shown.
            if (tool.canShow(diffReq)) {
                tool.show(diffReq);
            }
        }
        catch (IOException e) {
            LOG.error(e);
        }
    }

    protected boolean isEnabled(Project project, AbstractVcs vcs, VirtualFile file) {
         return !file.isDirectory() && FileStatusManager.getInstance(project).getStatus(file) != FileStatus.ADDED ;
    }

    protected String getActionName(AbstractVcs vcs) {
        return null;  
    }
}
