/* Stand-in of the IDE's action: see README. */
package com.intellij.openapi.actionSystem;

public abstract class AnAction {
	public abstract void actionPerformed(AnActionEvent e);

	public void update(AnActionEvent e) {
	}
}
