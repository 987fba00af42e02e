/* Stand-in of the IDE's file status manager: asks the active VCS. See README. */
package com.intellij.openapi.vcs;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class FileStatusManager {
	private Project myProject;

	private FileStatusManager(Project project) {
		myProject = project;
	}

	public static FileStatusManager getInstance(Project project) {
		return new FileStatusManager(project);
	}

	public FileStatus getStatus(VirtualFile file) {
		return VcsManager.getInstance(myProject).getActiveVcs().getFileStatusProvider().getStatus(file);
	}
}
