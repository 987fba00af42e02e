/* Stand-in of the IDE's type: see README. */
package com.intellij.openapi.vcs;

public interface DirectoryRenameProvider {
	void renameDirectory(String path, String newName, Object params) throws VcsException;
}
