/* Stand-in of the IDE's type: see README. */
package com.intellij.openapi.actionSystem;

public interface DataContext {
	Object getData(String dataId);
}
