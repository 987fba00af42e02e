/*
 * Menu action that starts the project-wide check-in through CheckinProjectHandler, and stays
 * visible only while the current project's active VCS is AccuRev.
 */
package com.renrivel.vcs.accuRev.actions;

import com.renrivel.vcs.accuRev.AccuRevVcs;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataConstants;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.AbstractVcs;
import com.intellij.openapi.vcs.VcsManager;

public class CheckinProjectAction extends AnAction {

	public void actionPerformed(AnActionEvent e) {
		// The project comes from the event's data context and is handed straight to the handler.
		Project project = (Project)e.getDataContext().getData(DataConstants.PROJECT);
		new CheckinProjectHandler(project).execute();
	}

	public void update(AnActionEvent event) {
		super.update(event);
		Presentation presentation = event.getPresentation();
		DataContext dataContext = event.getDataContext();
		// The action starts enabled and visible, and each early exit below hides and disables it:
		// no project, no VcsManager, or an active VCS that is null or not an AccuRevVcs.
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
		if (activeVcs != null && activeVcs instanceof AccuRevVcs) {
			return;
		}

		presentation.setEnabled(false);
		presentation.setVisible(false);
	}
}
