/* Stand-in of the IDE's type: see README. */
package com.intellij.openapi.vcs;

public interface FileRenameProvider {
	void renameAndCheckInFile(String path, String newName, Object comment) throws VcsException;
}
