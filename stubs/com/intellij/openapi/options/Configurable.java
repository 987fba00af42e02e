/* Stand-in of the IDE's type: see README. */
package com.intellij.openapi.options;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface Configurable {
	JComponent createComponent();
	void disposeUIResources();
	String getDisplayName();
	String getHelpTopic();
	Icon getIcon();
	void reset();
	void apply() throws ConfigurationException;
	boolean isModified();
}
