/* Stand-in of the IDE's diff panel factory: see README. */
package com.intellij.openapi.diff;

import com.intellij.openapi.project.Project;

import java.awt.Window;

public class DiffPanelFactory {
	public static DiffPanel createDiffPanel(Project project, boolean flag) {
		return new DiffPanel();
	}

	public static DiffPanel createDiffPanel(Project project, Window owner, boolean flag) {
		return new DiffPanel();
	}
}
