/* Stand-in of the IDE's file status: see README. */
package com.intellij.openapi.vcs;

/**
 * The IDE's class also defines DELETED and other statuses.
 */
public class FileStatus {
	public static final FileStatus ADDED = new FileStatus("ADDED");
	public static final FileStatus MODIFIED = new FileStatus("MODIFIED");
	public static final FileStatus NOT_CHANGED = new FileStatus("NOT_CHANGED");

	private String myName;

	private FileStatus(String name) {
		myName = name;
	}

	public String toString() {
		return myName;
	}
}
