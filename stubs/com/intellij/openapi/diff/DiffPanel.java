/* Stand-in of the IDE's diff panel: the two texts side by side, read-only. See README. */
package com.intellij.openapi.diff;

import com.intellij.openapi.fileTypes.FileType;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DiffPanel {
	private JTextArea myText1 = new JTextArea(25, 40);
	private JTextArea myText2 = new JTextArea(25, 40);
	private JPanel myComponent = new JPanel(new GridLayout(1, 2));

	DiffPanel() {
		myText1.setEditable(false);
		myText2.setEditable(false);
		myComponent.add(new JScrollPane(myText1));
		myComponent.add(new JScrollPane(myText2));
	}

	/**
	 * Ignored here; the IDE's diff panel uses the type for syntax highlighting.
	 */
	public void setFileType(FileType fileType) {
	}

	public void setContents(String content1, String content2) {
		myText1.setText(content1);
		myText2.setText(content2);
	}

	public JComponent getComponent() {
		return myComponent;
	}

	public JComponent getPreferredFocusedComponent() {
		return myText1;
	}

	public void dispose() {
	}
}
