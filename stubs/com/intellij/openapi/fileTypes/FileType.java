/* Stand-in of the IDE's type: see README. */
package com.intellij.openapi.fileTypes;

public interface FileType {
	boolean isBinary();
}
