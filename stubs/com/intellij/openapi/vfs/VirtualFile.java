/* Stand-in of the IDE's virtual file, over a java.io.File: see README. */
package com.intellij.openapi.vfs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class VirtualFile {
	private File myFile;

	public VirtualFile(File file) {
		myFile = file.getAbsoluteFile();
	}

	public String getName() {
		return myFile.getName();
	}

	/**
	 * Uses the platform's separator; the IDE's VirtualFile path always uses forward slashes.
	 */
	public String getPath() {
		return myFile.getPath();
	}

	public String getPresentableUrl() {
		return myFile.getPath();
	}

	public VirtualFile getParent() {
		return myFile.getParentFile() == null ? null : new VirtualFile(myFile.getParentFile());
	}

	public boolean isDirectory() {
		return myFile.isDirectory();
	}

	public byte[] contentsToByteArray() throws IOException {
		return Files.readAllBytes(myFile.toPath());
	}

	public Charset getCharset() {
		return Charset.defaultCharset();
	}
}
