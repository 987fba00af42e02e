/* Stand-in of the IDE's file type manager: a file whose bytes hold a NUL is binary. See README. */
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;

public class FileTypeManager {
	public static FileTypeManager getInstance() {
		return new FileTypeManager();
	}

	public FileType getFileTypeByFile(VirtualFile file) {
		boolean binary = false;
		try {
			byte[] bytes = file.contentsToByteArray();
			for (int i = 0; i < bytes.length && !binary; i++)
				binary = bytes[i] == 0;
		} catch (IOException e) {
			// unreadable: taken as text
		}
		final boolean isBinary = binary;
		return new FileType() {
			public boolean isBinary() {
				return isBinary;
			}
		};
	}
}
