/* Stand-in of the IDE's dialog wrapper: a modal JDialog around createCenterPanel(). See README. */
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;

public abstract class DialogWrapper {
	protected JDialog myDialog;

	public DialogWrapper(Project project, boolean canBeParent) {
		myDialog = new JDialog((Frame)null, true);
	}

	protected abstract JComponent createCenterPanel();

	/**
	 * Only the center panel is added; the IDE's init also builds OK and Cancel buttons.
	 */
	protected void init() {
		myDialog.getContentPane().add(createCenterPanel());
	}

	public JRootPane getRootPane() {
		return myDialog.getRootPane();
	}

	public void pack() {
		myDialog.pack();
	}

	public void show() {
		myDialog.setVisible(true);
	}

	public void dispose() {
		myDialog.dispose();
	}

	protected String getDimensionServiceKey() {
		return null;
	}

	public JComponent getPreferredFocusedComponent() {
		return null;
	}
}
