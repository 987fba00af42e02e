/*
 * Checks the Swing screens of the plug-in: the tool window that opens with the project, the
 * settings page run through Main's settings command, and the diff window and dialog. The helpers
 * find windows by title and components by class. Clicks and chooser approvals are queued on the
 * event thread so that a modal dialog they open does not hold the test thread. The test thread
 * then waits for the next window or for the queue to run.
 */
package com.renrivel.vcs.accuRev;

import com.intellij.idea.Main;
import com.intellij.openapi.actionSystem.DataConstants;
import com.intellij.openapi.vcs.FileStatus;
import com.intellij.openapi.vfs.VirtualFile;
import com.renrivel.vcs.accuRev.actions.DiffDialog;
import com.renrivel.vcs.accuRev.actions.DiffWindow;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import static org.junit.Assert.*;

import org.junit.Test;

public class AccuRevScreensTest extends AccuRevTestCase {

	private static void escape(JComponent rootPane) {
		// Runs the action the root pane binds to Escape directly, with no event, so the test fails
		// if nothing is bound.
		rootPane.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)).actionPerformed(null);
	}

	/** Clicks the n-th button with that text in the window, later on the event thread. */
	private static void click(Container window, String text, int n) {
		List buttons = find(window, AbstractButton.class);
		for (int i = 0; i < buttons.size(); i++) {
			final AbstractButton button = (AbstractButton)buttons.get(i);
			// n counts the matches still to skip; with n equal to 1 the first match takes it to 0
			// and the second match is clicked.
			if (text.equals(button.getText()) && n-- == 0) {
				// Clicked later on the event thread, because a click that opens a modal dialog
				// would otherwise block the caller until the dialog closes.
				SwingUtilities.invokeLater(() -> button.doClick());
				return;
			}
		}
		fail("no button " + text);
	}

	private String testConnection(Window settings, String client) throws Exception {
		((JTextField)find(settings, JTextField.class).get(0)).setText(client);
		myOut.reset();
		click(settings, "Test Connection", 0);
		// The empty task runs only after the queued click, so the test thread resumes once the
		// connection test has printed its result.
		SwingUtilities.invokeAndWait(() -> {});
		return myOut.toString();
	}

	private static JFileChooser chooser(String title, File file) {
		JFileChooser chooser = (JFileChooser)find(window(title), JFileChooser.class).get(0);
		chooser.setSelectedFile(file);
		// Approval is queued, so the chooser's modal dialog can close while the caller goes on
		// waiting for the next window.
		SwingUtilities.invokeLater(() -> chooser.approveSelection());
		return chooser;
	}

	@Test
	public void openingAProjectSetsTheRootAndTheToolWindow() throws Exception {
		// Opening the project fills the empty root folder setting with the workspace folder.
		assertEquals(myDir.getPath(), ((AccuRevConfiguration)myVcs.getConfiguration()).PROJ_ROOT_FOLDER);
		assertEquals(FileStatus.NOT_CHANGED, status("dir/b.txt"));
		JTextPane pane = toolWindowPane();
		Frame frame = (Frame)window("AccuRev");
		assertNotNull(frame.getIconImage());
		assertNotNull(pane.getStyle(AccuRevVcs.REGULAR));
		assertTrue(StyleConstants.isItalic(pane.getStyle(AccuRevVcs.ITALIC)) && StyleConstants.isBold(pane.getStyle(AccuRevVcs.BOLD)));
		myVcs.writeToToolWin("text", null);
		// A right-button press marked as a popup trigger opens the pane's menu, whose first item
		// is Clear.
		SwingUtilities.invokeAndWait(() -> pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
		JMenuItem clear = (JMenuItem)((JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponent(0);
		assertEquals("Clear", clear.getText());
		SwingUtilities.invokeAndWait(() -> clear.doClick());
		assertEquals("", pane.getText());
		Main.close(myProject);
		// Closing the project disposes the tool window frame.
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void settingsPageTestsTheConnectionAndAppliesTheClientAndRoot() throws Exception {
		File client = new File(myRoot, "client");
		// The script logs its working folder to client.log and then runs the real accurev command,
		// so both the connection test and the later update work through it.
		Files.write(client.toPath(), "#!/bin/sh\npwd > \"$0.log\"\nexec accurev \"$@\"\n".getBytes());
		client.setExecutable(true);
		// The settings page opens in a modal dialog, so it runs on its own thread while this one
		// works the dialog.
		Thread thread = new Thread(() -> run("settings"));
		thread.start();
		Window settings = window("AccuRev");
		List fields = find(settings, JTextField.class);
		assertEquals("accurev", ((JTextField)fields.get(0)).getText());
		assertEquals(myDir.getPath(), ((JTextField)fields.get(1)).getText());
		assertTrue(testConnection(settings, "accurev").startsWith("[Connection successful] AccuRev Info command Results: \nWorkspace: " + myDir + "\n"));
		// false starts but exits with an error, which counts as unsuccessful; a path that cannot
		// start gives the exception's message under Error!.
		assertTrue(testConnection(settings, "false").startsWith("[Connection unsuccessful]"));
		assertTrue(testConnection(settings, "/no/client").startsWith("[Error!] Cannot run program"));

		click(settings, "Browse...", 0);
		JFileChooser chooser = chooser("Sellect AccuRev Excecutable", new File(myRoot, "missing"));
		// Index 1, because a JFileChooser lists its accept-all filter first by default.
		assertTrue(chooser.getChoosableFileFilters()[1] instanceof AccuRevExecFilter);
		Window error = window("File Error");
		assertEquals("File " + myRoot + "/missing does not exist.", ((JOptionPane)find(error, JOptionPane.class).get(0)).getMessage());
		click(error, "OK", 0);
		// After the error dialog the chooser is shown again, and a real file is picked this time.
		chooser("Sellect AccuRev Excecutable", client);
		click(settings, "Browse...", 1);
		chooser("Sellect Project Folder", new File(myDir, "dir"));
		click(settings, "OK", 0);
		thread.join(10000);
		assertEquals(client.getPath(), ((AccuRevConfiguration)myVcs.getConfiguration()).ACCU_REV_CLIENT);
		run("AccuRev.Update .");
		// The chosen project folder dir is where the client runs, as its logged working folder
		// shows.
		assertEquals(myDir + "/dir\n", read(new File(myRoot, "client.log")));
	}

	@Test
	public void diffWindowShowsBothTextsAndKeepsItsPlace() throws Exception {
		VirtualFile file = new VirtualFile(new File(myDir, "a.txt"));
		DiffWindow window = new DiffWindow(myProject, file, "left text", "right text");
		window.show();
		Robot robot = new Robot();
		robot.waitForIdle();
		List texts = find(window, JTextArea.class);
		assertEquals("left text", ((JTextArea)texts.get(0)).getText());
		assertEquals("right text", ((JTextArea)texts.get(1)).getText());
		// The new bounds are what a later DiffWindow must reuse after this one is closed with
		// Escape.
		window.setBounds(20, 30, 400, 300);
		robot.waitForIdle();
		escape(window.getRootPane());
		robot.waitForIdle();
		assertFalse(window.isDisplayable());
		DiffWindow again = new DiffWindow(myProject, file, "", "");
		again.show();
		robot.waitForIdle();
		// A second window opened on the same file comes back at the size and place of the first.
		assertEquals(new Dimension(400, 300), again.getSize());
		assertEquals(new Point(20, 30), again.getLocation());
		again.dispose();
	}

	@Test
	public void diffDialogHoldsThePanelAndClosesOnEscape() {
		DiffDialog dialog = new DiffDialog(myProject, new VirtualFile(new File(myDir, "a.txt")), "left text", "right text");
		// The dialog's window exists and is displayable right after construction, before anything
		// shows it.
		Window window = SwingUtilities.getWindowAncestor(dialog.getRootPane());
		assertEquals("right text", ((JTextArea)find(window, JTextArea.class).get(1)).getText());
		assertSame(myProject, dialog.getData(DataConstants.PROJECT));
		assertTrue(window.isDisplayable());
		escape(dialog.getRootPane());
		assertFalse(window.isDisplayable());
	}
}
