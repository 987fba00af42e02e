/* Stand-in of the IDE's diff request: see README. */
package com.intellij.openapi.diff;

import com.intellij.openapi.project.Project;

public class SimpleDiffRequest {
	String myTitle;
	String[] myContentTitles;
	DiffContent[] myContents;

	public SimpleDiffRequest(Project project, String title) {
		myTitle = title;
	}

	public void setContentTitles(String title1, String title2) {
		myContentTitles = new String[] {title1, title2};
	}

	public void setContents(DiffContent content1, DiffContent content2) {
		myContents = new DiffContent[] {content1, content2};
	}

	/**
	 * Hints are dropped here; the IDE's request keeps them for the diff tool.
	 */
	public void addHint(Object hint) {
	}
}
