/* Stand-in of the IDE's message dialogs, on the console: see README. */
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.Icon;
import javax.swing.UIManager;

public class Messages {
	/** The standard input that the start and the dialogs share. */
	public static BufferedReader ourInput = new BufferedReader(new InputStreamReader(System.in));

	public static void showMessageDialog(Project project, String message, String title, Icon icon) {
		showMessageDialog(message, title, icon);
	}

	/**
	 * Prints the message and returns at once, where the IDE shows a dialog that waits until the
	 * user closes it.
	 */
	public static void showMessageDialog(Component parent, String message, String title, Icon icon) {
		showMessageDialog(message, title, icon);
	}

	public static void showMessageDialog(String message, String title, Icon icon) {
		System.out.println("[" + title + "] " + message);
	}

	/**
	 * Null at end of input.
	 */
	public static String showInputDialog(Project project, String message, String title, Icon icon) {
		// The prompt goes out with no line break, and the answer is the next line of the standard
		// input shared with the start, where the IDE shows a dialog with a text field.
		System.out.print(title + " " + message);
		System.out.flush();
		return readLine();
	}

	public static String readLine() {
		try {
			return ourInput.readLine();
		} catch (IOException e) {
			return null;
		}
	}

	public static Icon getInformationIcon() {
		return UIManager.getIcon("OptionPane.informationIcon");
	}

	public static Icon getWarningIcon() {
		return UIManager.getIcon("OptionPane.warningIcon");
	}

	public static Icon getErrorIcon() {
		return UIManager.getIcon("OptionPane.errorIcon");
	}

	public static Icon getQuestionIcon() {
		return UIManager.getIcon("OptionPane.questionIcon");
	}
}
