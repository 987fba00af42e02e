/* Stand-in of the IDE's tool window manager: see README. */
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

public class ToolWindowManager {
	private Map myToolWindows = new HashMap();

	public ToolWindowManager(Project project) {
	}

	public static ToolWindowManager getInstance(Project project) {
		return (ToolWindowManager)project.getService(ToolWindowManager.class);
	}

	/**
	 * Ignores the anchor, and a reused id silently replaces the old window, where the IDE throws.
	 */
	public ToolWindow registerToolWindow(String id, JComponent component, ToolWindowAnchor anchor) {
		ToolWindow toolWindow = new ToolWindow(id, component);
		myToolWindows.put(id, toolWindow);
		return toolWindow;
	}

	public void unregisterToolWindow(String id) {
		ToolWindow toolWindow = (ToolWindow)myToolWindows.remove(id);
		if (toolWindow != null)
			toolWindow.dispose();
	}
}
