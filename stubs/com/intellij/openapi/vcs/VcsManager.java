/* Stand-in of the IDE's VCS manager: see README. */
package com.intellij.openapi.vcs;

import com.intellij.openapi.project.Project;

import java.util.Iterator;

public class VcsManager {
	private Project myProject;

	private VcsManager(Project project) {
		myProject = project;
	}

	public static VcsManager getInstance(Project project) {
		return new VcsManager(project);
	}

	/**
	 * The project's AbstractVcs component, or null when it has none.
	 */
	public AbstractVcs getActiveVcs() {
		for (Iterator i = myProject.getComponents().iterator(); i.hasNext();) {
			Object component = i.next();
			if (component instanceof AbstractVcs)
				return (AbstractVcs)component;
		}
		return null;
	}
}
