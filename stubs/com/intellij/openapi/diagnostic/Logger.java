/* Stand-in of the IDE's logger, onto java.util.logging: see README. */
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public class Logger {
	private java.util.logging.Logger myLogger;

	private Logger(String name) {
		myLogger = java.util.logging.Logger.getLogger(name);
	}

	public static Logger getInstance(String name) {
		return new Logger(name);
	}

	public boolean isDebugEnabled() {
		return myLogger.isLoggable(Level.FINE);
	}

	public void debug(String message) {
		myLogger.fine(message);
	}

	public void debug(Throwable t) {
		myLogger.log(Level.FINE, "", t);
	}

	/**
	 * Only logs at SEVERE, where the IDE's logger also passes the error to its error reporting.
	 */
	public void error(Throwable t) {
		myLogger.log(Level.SEVERE, "", t);
	}
}
