/* Stand-in of the IDE's type: see README. */
package com.intellij.openapi.editor;

public interface Document {
	String getText();
}
