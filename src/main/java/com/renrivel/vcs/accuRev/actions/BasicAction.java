/*
 * Turns an IDE action event on a selected file into an AccuRev operation that a subclass carries
 * out. update decides from the event's data context whether the action is offered, and asks the
 * subclass's isEnabled only once a project, an active AccuRevVcs and a file are all known.
 * actionPerformed then reads the same context and hands project, VCS, file and context to perform.
 * A VcsException from perform becomes an error dialog titled by getActionName.
 */
package com.renrivel.vcs.accuRev.actions;

import com.renrivel.vcs.accuRev.AccuRevVcs;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataConstants;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vcs.AbstractVcs;
import com.intellij.openapi.vcs.VcsException;
import com.intellij.openapi.vcs.VcsManager;
import com.intellij.openapi.vfs.VirtualFile;

/**
 * Base of the AccuRev actions on a selected file.
 */
public abstract class BasicAction extends AnAction {

    /**
     * A VcsException from perform is shown to the user, titled with the action's name.
     */
    public void actionPerformed(AnActionEvent e) {
        DataContext dataContext = e.getDataContext();
        Project project = (Project)dataContext.getData(DataConstants.PROJECT);
        VirtualFile file = (VirtualFile)dataContext.getData(DataConstants.VIRTUAL_FILE);
        // The cast relies on update having enabled the action only while the active VCS is an
        // AccuRevVcs; file is passed on exactly as the context holds it.
        AccuRevVcs activeVcs = (AccuRevVcs)VcsManager.getInstance(project).getActiveVcs();
        try {
            perform(project, activeVcs, file, dataContext);
        } catch (VcsException ex) {
            Messages.showMessageDialog(project, ex.getMessage(), getActionName(activeVcs), Messages.getErrorIcon());
        }
    }

    /**
     * Shown and enabled only when a project is open, its active VCS is AccuRevVcs, a file is
     * selected and isEnabled holds for it. In every other case the action is hidden and disabled.
     */
    public void update(AnActionEvent event) {
        super.update(event);
        Presentation presentation = event.getPresentation();
        DataContext dataContext = event.getDataContext();
        // Starts from shown and enabled so that each check below only has to switch both off, and
        // a state left from an earlier update on the same presentation does not carry over.
        presentation.setEnabled(true);
        presentation.setVisible(true);
        Project project = (Project)dataContext.getData(DataConstants.PROJECT);
        if (project == null) {
            presentation.setEnabled(false);
            presentation.setVisible(false);
            return;
        }
        VcsManager vcsManager = VcsManager.getInstance(project);
        if (vcsManager == null) {
            presentation.setEnabled(false);
            presentation.setVisible(false);
            return;
        }
        AbstractVcs activeVcs = vcsManager.getActiveVcs();
        VirtualFile file = (VirtualFile)dataContext.getData(DataConstants.VIRTUAL_FILE);
        // isEnabled is reached only after these checks, so a subclass always gets a non-null
        // project and file and an AccuRevVcs as vcs; a false answer hides the action like any
        // failed check.
        if (activeVcs != null && activeVcs instanceof AccuRevVcs && file != null && isEnabled(project, activeVcs, file)) {
            return;
        }

        presentation.setEnabled(false);
        presentation.setVisible(false);
    }

    protected abstract void perform(Project project, AccuRevVcs activeVcs, VirtualFile file, DataContext context) throws VcsException;

    protected abstract boolean isEnabled(Project project, AbstractVcs vcs, VirtualFile file);

    /**
     * Used only as the title of the error dialog in actionPerformed.
     */
    protected abstract String getActionName(AbstractVcs vcs);
}
