/* Stand-in of the IDE's VCS base class: what a VCS plug-in overrides and the IDE calls. See README. */
package com.intellij.openapi.vcs;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.checkin.CheckinEnvironment;

public abstract class AbstractVcs {
	protected Project myProject;

	public AbstractVcs(Project project) {
		myProject = project;
	}

	public abstract String getName();
	public abstract String getDisplayName();
	public abstract Configurable getConfigurable();
	public abstract VcsConfiguration getConfiguration();
	public abstract AbstractVcsCapabilities getCapabilities();
	public abstract FileRenameProvider getFileRenamer();
	public abstract DirectoryRenameProvider getDirectoryRenamer();
	public abstract FileMoveProvider getFileMover();
	public abstract DirectoryMoveProvider getDirectoryMover();
	public abstract FileStatusProvider getFileStatusProvider();
	public abstract UpToDateRevisionProvider getUpToDateRevisionProvider();
	public abstract boolean supportsMarkSourcesAsCurrent();
	public abstract boolean markExternalChangesAsUpToDate();
	public abstract void doActivateActions();
	public abstract void checkinFile(String path, Object comment) throws VcsException;
	public abstract void addFile(String folderPath, String name, Object comment) throws VcsException;
	public abstract void addDirectory(String parentPath, String name, Object params) throws VcsException;
	public abstract void removeFile(String path, Object params) throws VcsException;
	public abstract void removeDirectory(String path, Object params) throws VcsException;
	public abstract byte[] getFileContent(String path) throws VcsException;
	public abstract void startTransaction(Object params) throws VcsException;
	public abstract void commitTransaction(Object params) throws VcsException;
	public abstract void rollbackTransaction(Object params);

	public CheckinEnvironment getCheckinEnvironment() {
		return null;
	}
}
