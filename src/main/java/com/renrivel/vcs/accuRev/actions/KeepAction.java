/*
 * Checks in one modified file with a comment the user types, and first writes a bold header line
 * to the AccuRev tool window before handing the check-in to the IDE helper.
 */
package com.renrivel.vcs.accuRev.actions;

import com.renrivel.vcs.accuRev.AccuRevVcs;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vcs.AbstractVcs;
import com.intellij.openapi.vcs.AbstractVcsHelper;
import com.intellij.openapi.vcs.FileStatus;
import com.intellij.openapi.vcs.FileStatusManager;
import com.intellij.openapi.vcs.VcsException;
import com.intellij.openapi.vfs.VirtualFile;

import java.text.DateFormat;
import java.util.Date;

public class KeepAction extends BasicAction {

    protected boolean isEnabled(Project project, AbstractVcs vcs, VirtualFile file) {
        return FileStatusManager.getInstance(project).getStatus(file) == FileStatus.MODIFIED;
    }

    protected String getActionName(AbstractVcs vcs) {
        return new StringBuffer().append("Checking in files to ").append(vcs.getName()).toString();
    }

    protected void perform(Project project, AccuRevVcs activeVcs, VirtualFile file, DataContext context) throws VcsException {
        String comment=Messages.showInputDialog(project,"","Comment:",Messages.getQuestionIcon());
        // A null result means the input dialog was cancelled, so nothing is logged or checked in;
        // an empty comment still goes ahead.
        if (comment==null) return;

        activeVcs.getToolWindow().show(null);
        // The header holds the file path and the current date and time in the default locale's
        // format, and ends in a newline, e.g. "Keep File - /src/Foo.java " followed by the
        // timestamp.
        activeVcs.writeToToolWin("Keep File - "+file.getPresentableUrl()+" "+DateFormat.getDateTimeInstance().format(new Date())+'\n',AccuRevVcs.BOLD);

        AbstractVcsHelper.getInstance(project).doCheckinFiles(new VirtualFile[]{file},comment);

    }
}
