/* Stand-in of the IDE's type: see README. */
package com.intellij.openapi.vcs;

import com.intellij.openapi.vfs.VirtualFile;

public interface FileStatusProvider {
	FileStatus getStatus(VirtualFile file);
}
