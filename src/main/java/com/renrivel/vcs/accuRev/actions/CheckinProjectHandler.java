/*
 * Drives a check-in for one project: it saves, analyzes the changes, asks the user, then hands the
 * chosen changes to the IDE's check-in.
 */
package com.renrivel.vcs.accuRev.actions;

import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vcs.AbstractVcsHelper;
import com.intellij.openapi.vcs.CheckinProjectDialog;

public class CheckinProjectHandler {

    private Project myProject;

    public CheckinProjectHandler(Project project) {
        myProject = project;
    }

    public void execute() {
        // Saving the editors first lets the change analysis see unsaved edits.
        FileDocumentManager.getInstance().saveAllDocuments();

        CheckinProjectDialog d = new CheckinProjectDialog(myProject);
        d.analyzeChanges(false, null);

        if (!d.hasDiffs()) {
            Messages.showMessageDialog(myProject, "Nothing was found to check in", "Nothing Found", Messages.getInformationIcon());
            d.dispose();
            return;
        }

        d.show();
        // Cancelling the dialog ends here, so nothing is checked in.
        if (!d.isOK()) {
            return;
        }

        // The check-in uses the dialog's panel selection and the comment the dialog prepared.
        AbstractVcsHelper.getInstance(myProject).doCheckinProject(d.getCheckinProjectPanel(),d.getPreparedComment());
    }
}
