/* Stand-in of the IDE's diff content over bytes: see README. */
package com.intellij.openapi.diff;

import com.intellij.openapi.fileTypes.FileType;

import java.io.IOException;

public class BinaryContent extends DiffContent {
	private byte[] myBytes;
	private String myCharsetName;

	/**
	 * fileType is dropped here, unlike the IDE's class, which keeps it.
	 */
	public BinaryContent(byte[] bytes, String charsetName, FileType fileType) {
		myBytes = bytes;
		myCharsetName = charsetName;
	}

	public String getText() throws IOException {
		return new String(myBytes, myCharsetName);
	}
}
