/* Stand-in of the IDE's type: see README. */
package com.intellij.openapi.actionSystem;

public interface DataProvider {
	Object getData(String dataId);
}
