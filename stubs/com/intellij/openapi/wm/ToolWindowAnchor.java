/* Stand-in of the IDE's type: see README. */
package com.intellij.openapi.wm;

public class ToolWindowAnchor {
	/**
	 * Carries no position data.
	 */
	public static final ToolWindowAnchor BOTTOM = new ToolWindowAnchor();
}
