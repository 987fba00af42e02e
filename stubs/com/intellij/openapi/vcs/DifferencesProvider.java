/* Stand-in of the IDE's type: see README. */
package com.intellij.openapi.vcs;

public interface DifferencesProvider {}
