/* Stand-in of the IDE's type: see README. */
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {
}
