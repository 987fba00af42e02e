/*
 * Gets the project from the action's data context and casts that project's active VCS to
 * AccuRevVcs; the cast throws ClassCastException when a different VCS is active.
 */
package com.renrivel.vcs.accuRev.actions;

import com.renrivel.vcs.accuRev.AccuRevVcs;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataConstants;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.VcsManager;

public class RefreshAction extends AnAction {
    public void actionPerformed(AnActionEvent e) {
        Project project = (Project)e.getDataContext().getData(DataConstants.PROJECT);
        AccuRevVcs activeVcs = (AccuRevVcs)VcsManager.getInstance(project).getActiveVcs();
    }
}
