/* Stand-in of the IDE's type: see README. */
package com.intellij.openapi.vcs;

public interface FileMoveProvider {
	void moveRenameAndCheckInFile(String path, String newParentPath, String newName, Object comment) throws VcsException;
}
