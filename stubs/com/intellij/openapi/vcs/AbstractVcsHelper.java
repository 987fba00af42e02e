/* Stand-in of the IDE's VCS helper: check-in of files through the active VCS. See README. */
package com.intellij.openapi.vcs;

import com.intellij.openapi.localVcs.LocalVcs;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class AbstractVcsHelper {
	private Project myProject;

	private AbstractVcsHelper(Project project) {
		myProject = project;
	}

	public static AbstractVcsHelper getInstance(Project project) {
		return new AbstractVcsHelper(project);
	}

	/**
	 * Records the file, or the folder and its files, as up to date in the local history.
	 */
	public void markFileAsUpToDate(VirtualFile file) {
		LocalVcs.getInstance(myProject).getRecords().putAll(LocalVcs.snapshot(new File(file.getPath())));
	}

	public String getUpToDateFilePath(VirtualFile file) {
		return null;
	}

	public void doCheckinFiles(VirtualFile[] files, String comment) {
		checkin(Arrays.asList(files), comment);
	}

	public void doCheckinProject(CheckinProjectPanel panel, String comment) {
		checkin(((CheckinProjectDialog)panel).myChanges, comment);
	}

	/**
	 * Adds each ADDED file or folder and checks in each MODIFIED one, in one transaction; the
	 * statuses are taken before anything is done.
	 */
	private void checkin(List files, String comment) {
		AbstractVcs vcs = VcsManager.getInstance(myProject).getActiveVcs();
		FileStatus[] statuses = new FileStatus[files.size()];
		for (int i = 0; i < statuses.length; i++)
			statuses[i] = FileStatusManager.getInstance(myProject).getStatus((VirtualFile)files.get(i));
		try {
			vcs.startTransaction(null);
			for (int i = 0; i < statuses.length; i++) {
				VirtualFile file = (VirtualFile)files.get(i);
				if (statuses[i] == FileStatus.ADDED && file.isDirectory())
					vcs.addDirectory(file.getParent().getPath(), file.getName(), null);
				else if (statuses[i] == FileStatus.ADDED)
					vcs.addFile(file.getParent().getPath(), file.getName(), comment);
				else if (statuses[i] == FileStatus.MODIFIED)
					vcs.checkinFile(file.getPath(), comment);
				markFileAsUpToDate(file);
			}
			vcs.commitTransaction(null);
		} catch (VcsException e) {
			vcs.rollbackTransaction(null);
			Messages.showMessageDialog(myProject, e.getMessage(), "VCS Error", Messages.getErrorIcon());
		}
	}
}
