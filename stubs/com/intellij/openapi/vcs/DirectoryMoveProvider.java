/* Stand-in of the IDE's type: see README. */
package com.intellij.openapi.vcs;

public interface DirectoryMoveProvider {
	void moveAndRenameDirectory(String path, String newParentPath, String newName, Object params) throws VcsException;
}
