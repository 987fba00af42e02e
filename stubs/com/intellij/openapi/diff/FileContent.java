/* Stand-in of the IDE's diff content over a file: see README. */
package com.intellij.openapi.diff;

import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;

public class FileContent extends DiffContent {
	private VirtualFile myFile;

	public FileContent(VirtualFile file) {
		myFile = file;
	}

	public String getText() throws IOException {
		return new String(myFile.contentsToByteArray(), myFile.getCharset());
	}
}
