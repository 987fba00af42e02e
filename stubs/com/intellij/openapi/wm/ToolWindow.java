/* Stand-in of the IDE's tool window: a frame titled with its id, when a display is there. See README. */
package com.intellij.openapi.wm;

import java.awt.GraphicsEnvironment;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;

public class ToolWindow {
	private String myId;
	private JComponent myComponent;
	private Icon myIcon;
	private JFrame myFrame;

	ToolWindow(String id, JComponent component) {
		myId = id;
		myComponent = component;
	}

	public void setIcon(Icon icon) {
		myIcon = icon;
	}

	/**
	 * Opens its own 600 by 300 frame instead of docking in the IDE; when headless, it shows
	 * nothing but still runs the runnable at once.
	 */
	public void show(Runnable runnable) {
		if (!GraphicsEnvironment.isHeadless()) {
			if (myFrame == null) {
				myFrame = new JFrame(myId);
				myFrame.getContentPane().add(myComponent);
				if (myIcon instanceof ImageIcon)
					myFrame.setIconImage(((ImageIcon)myIcon).getImage());
				myFrame.setSize(600, 300);
			}
			myFrame.setVisible(true);
		}
		if (runnable != null)
			runnable.run();
	}

	void dispose() {
		if (myFrame != null)
			myFrame.dispose();
	}
}
