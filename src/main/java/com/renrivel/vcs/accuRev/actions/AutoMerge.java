/*
 * Runs an AccuRev merge over the whole configured project root instead of the selected file, and
 * is always enabled.
 */
package com.renrivel.vcs.accuRev.actions;

import com.renrivel.vcs.accuRev.AccuRevConfiguration;
import com.renrivel.vcs.accuRev.AccuRevVcs;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.AbstractVcs;
import com.intellij.openapi.vcs.VcsException;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

public class AutoMerge extends BasicAction {

    protected void perform(Project project, AccuRevVcs activeVcs, VirtualFile file, DataContext context) throws VcsException {
        // The command string goes to accuRevExec unchanged, with PROJ_ROOT_FOLDER from the AccuRev
        // configuration as its folder argument; the file and context arguments are not used.
        activeVcs.accuRevExec("merge -o -K", new File(((AccuRevConfiguration)activeVcs.getConfiguration()).PROJ_ROOT_FOLDER));
    }

    protected boolean isEnabled(Project project, AbstractVcs vcs, VirtualFile file) {
        return true;
    }

    protected String getActionName(AbstractVcs vcs) {
        return new StringBuffer().append("Merge and keeping all automatic merges to ").append(vcs.getName()).toString();
    }
}
