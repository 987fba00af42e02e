/* Stand-in of the IDE's type: see README. */
package com.intellij.openapi.vcs;

public class VcsException extends Exception {
	public VcsException(String message) {
		super(message);
	}

	public VcsException(Throwable cause) {
		super(cause);
	}
}
