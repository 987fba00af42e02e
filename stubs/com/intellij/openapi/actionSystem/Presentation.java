/* Stand-in of the IDE's action presentation: see README. */
package com.intellij.openapi.actionSystem;

public class Presentation {
	private boolean myEnabled = true;
	private boolean myVisible = true;

	public boolean isEnabled() {
		return myEnabled;
	}

	public void setEnabled(boolean enabled) {
		myEnabled = enabled;
	}

	public boolean isVisible() {
		return myVisible;
	}

	public void setVisible(boolean visible) {
		myVisible = visible;
	}
}
