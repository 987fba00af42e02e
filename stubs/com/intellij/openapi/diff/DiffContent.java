/* Stand-in of the IDE's diff content: see README. */
package com.intellij.openapi.diff;

import java.io.IOException;

public abstract class DiffContent {
	public abstract String getText() throws IOException;
}
