/*
 * Registers a local file or directory with AccuRev and then tells the IDE the file is up to date;
 * the action is offered only for files the IDE already shows as ADDED.
 */
package com.renrivel.vcs.accuRev.actions;

import com.renrivel.vcs.accuRev.AccuRevVcs;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.AbstractVcs;
import com.intellij.openapi.vcs.AbstractVcsHelper;
import com.intellij.openapi.vcs.FileStatus;
import com.intellij.openapi.vcs.FileStatusManager;
import com.intellij.openapi.vcs.VcsException;
import com.intellij.openapi.vfs.VirtualFile;

public class AddAction extends BasicAction {

    protected void perform(Project project, AccuRevVcs activeVcs, VirtualFile file, DataContext context) throws VcsException {
        // Files and directories go through separate AccuRev calls, and both get the parent
        // folder's presentable path plus the bare name, so /src/Foo.java is passed as /src and
        // Foo.java.
        if(!file.isDirectory()){
            activeVcs.addFile(file.getParent().getPresentableUrl(), file.getName(), null);
        }else{
            activeVcs.addDirectory(file.getParent().getPresentableUrl(), file.getName(), null);
        }

        // The file is marked up to date only after the add call returns, so a VcsException from
        // the add skips this step.
        AbstractVcsHelper vcsHelper = AbstractVcsHelper.getInstance(project);
        vcsHelper.markFileAsUpToDate(file);
    }

    protected boolean isEnabled(Project project, AbstractVcs vcs, VirtualFile file) {
        return FileStatusManager.getInstance(project).getStatus(file) == FileStatus.ADDED;
    }

    protected String getActionName(AbstractVcs vcs) {
        return new StringBuffer().append("Adding files to ").append(vcs.getName()).toString();
    }
}
