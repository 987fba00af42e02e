/*
 * Runs an AccuRev update over the configured project root, but only after checking that the
 * project has no unkept local changes.
 */
package com.renrivel.vcs.accuRev.actions;

import com.renrivel.vcs.accuRev.AccuRevConfiguration;
import com.renrivel.vcs.accuRev.AccuRevVcs;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vcs.AbstractVcs;
import com.intellij.openapi.vcs.CheckinProjectDialog;
import com.intellij.openapi.vcs.VcsException;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

public class UpdateAction extends BasicAction {

    protected void perform(Project project, AccuRevVcs activeVcs, VirtualFile file, DataContext context) throws VcsException {
        // Saving first makes unsaved editor edits count as changes in the check below.
        FileDocumentManager.getInstance().saveAllDocuments(); 

        // The check-in dialog is used only to analyze changes and is never shown; it is disposed
        // on both paths.
        CheckinProjectDialog d = new CheckinProjectDialog(project, activeVcs.getCheckinEnvironment());
        d.analyzeChanges(false, null);

        if (d.hasDiffs()) {
            Messages.showMessageDialog(project, "You have changes you haven't kept please keep project before you update!", "Changed Files Found",
                                       Messages.getInformationIcon());
            d.dispose();
            return;
        }else
            d.dispose();

        // The update command gets PROJ_ROOT_FOLDER as its folder argument, whichever file the
        // action was invoked on.
        activeVcs.accuRevExec("update", new File(((AccuRevConfiguration)activeVcs.getConfiguration()).PROJ_ROOT_FOLDER));
    }

    protected boolean isEnabled(Project project, AbstractVcs vcs, VirtualFile file) {
        return true;
    }

    protected String getActionName(AbstractVcs vcs) {
        return new StringBuffer().append("Updating files from ").append(vcs.getName()).toString();
    }
}
