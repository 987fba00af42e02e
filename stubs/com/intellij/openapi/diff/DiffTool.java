/* Stand-in of the IDE's diff tool: see README. */
package com.intellij.openapi.diff;

public interface DiffTool {
	Object HINT_SHOW_FRAME = "HINT_SHOW_FRAME";
	Object HINT_SHOW_MODAL_DIALOG = "HINT_SHOW_MODAL_DIALOG";

	boolean canShow(SimpleDiffRequest request);
	void show(SimpleDiffRequest request);
}
