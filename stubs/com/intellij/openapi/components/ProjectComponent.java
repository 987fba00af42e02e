/* Stand-in of the IDE's type: see README. */
package com.intellij.openapi.components;

public interface ProjectComponent {
	void initComponent();
	void disposeComponent();
	void projectOpened();
	void projectClosed();
	String getComponentName();
}
