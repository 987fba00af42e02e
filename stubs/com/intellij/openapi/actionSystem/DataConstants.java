/* Stand-in of the IDE's type: see README. */
package com.intellij.openapi.actionSystem;

public interface DataConstants {
	String PROJECT = "project";
	String VIRTUAL_FILE = "virtualFile";
	String IS_MODAL_CONTEXT = "isModalContext";
}
