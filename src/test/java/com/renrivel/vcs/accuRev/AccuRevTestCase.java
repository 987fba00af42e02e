/*
 * Builds a fresh fixture for each test: a canonical temporary root holding a shared depot folder
 * and a workspace ws, with a.txt and dir/b.txt added through the accurev command on PATH. It then
 * opens ws.ipr through Main with standard output captured in myOut. Subclasses drive the project
 * with run, read state with read, status and accurev, and reach the Swing screens with window,
 * find and toolWindowPane. closeProject undoes both the open and the redirect.
 */
package com.renrivel.vcs.accuRev;

import com.intellij.idea.Main;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vcs.FileStatus;
import com.intellij.openapi.vcs.FileStatusManager;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Before;

/**
 * A project in a workspace of the stand-in client (stubs/accurev, first on PATH) whose depot
 * holds a.txt and dir/b.txt, opened through the start.
 */
public abstract class AccuRevTestCase {
	protected File myRoot;
	protected File myDir;
	protected File myDepot;
	protected Project myProject;
	protected AccuRevVcs myVcs;
	protected ByteArrayOutputStream myOut = new ByteArrayOutputStream();
	private PrintStream mySystemOut = System.out;

	@Before
	public void openProject() throws Exception {
		// Canonical, so that the paths the tests assert match the paths reported back even when
		// the temporary folder is reached through a link.
		myRoot = Files.createTempDirectory("accurev").toFile().getCanonicalFile();
		myDepot = new File(myRoot, "depot");
		myDir = workspace("ws");
		write("a.txt", "1\n2\n3\n");
		write("dir/b.txt", "b\n");
		// The folder dir is added before dir/b.txt, so the file's folder is already an element.
		accurev(myDir, "add", "a.txt");
		accurev(myDir, "add", "dir");
		accurev(myDir, "add", "dir/b.txt");
		// Standard output is redirected before the project opens, so messages printed while
		// opening also land in myOut; autoflush keeps the buffer up to date for each read.
		System.setOut(new PrintStream(myOut, true));
		myProject = Main.open(new File(myDir, "ws.ipr").getPath());
		myVcs = (AccuRevVcs)myProject.getComponent(AccuRevVcs.class);
	}

	@After
	public void closeProject() {
		Main.close(myProject);
		System.setOut(mySystemOut);
	}

	/** A workspace folder under the root on the shared depot. */
	protected File workspace(String name) throws Exception {
		File dir = new File(myRoot, name);
		// A workspace is recognised by its .accurev folder: base is an empty folder, and depot
		// links to the one depot every workspace shares.
		new File(dir, ".accurev/base").mkdirs();
		myDepot.mkdirs();
		// createSymbolicLink fails if the link already exists, so each workspace name can be used
		// only once per test.
		Files.createSymbolicLink(new File(dir, ".accurev/depot").toPath(), myDepot.toPath());
		return dir;
	}

	/** Runs a command line through the start with the given standard input; gives its console output. */
	protected String run(String line, String input) {
		// Messages.ourInput feeds the given text to any prompt the command opens; empty input
		// gives empty or cancelled answers.
		Messages.ourInput = new BufferedReader(new StringReader(input));
		// The buffer is cleared first, so the result holds only this command's output.
		myOut.reset();
		Main.execute(myProject, line);
		return myOut.toString();
	}

	protected String run(String line) {
		return run(line, "");
	}

	/** Runs the stand-in client in a folder; gives its output, or fails on another exit code than 0. */
	protected static String accurev(File dir, String... args) throws Exception {
		String[] command = new String[args.length + 1];
		command[0] = "accurev";
		System.arraycopy(args, 0, command, 1, args.length);
		// Error output is merged in, so a failure message is part of the thrown text.
		Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
		// The output is read fully before waiting for the exit, so a full pipe cannot stall the
		// process.
		String output = new String(process.getInputStream().readAllBytes());
		if (process.waitFor() != 0)
			throw new Exception(output);
		return output;
	}

	protected File write(String path, String text) throws Exception {
		File file = new File(myDir, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	protected static String read(File file) throws Exception {
		// A missing file gives null rather than an exception, so assertions can compare absence
		// too.
		return file.exists() ? new String(Files.readAllBytes(file.toPath())) : null;
	}

	protected FileStatus status(String path) {
		return FileStatusManager.getInstance(myProject).getStatus(new VirtualFile(new File(myDir, path)));
	}

	/** The text pane of the AccuRev tool window, which is shown for it. */
	protected JTextPane toolWindowPane() {
		// The window is shown first, because window only finds showing windows.
		myVcs.getToolWindow().show(null);
		return (JTextPane)find(window("AccuRev"), JTextPane.class).get(0);
	}

	/** The showing window with that title, waited for a few seconds. */
	protected static Window window(String title) {
		// 100 tries of 50 ms wait about five seconds; only frames and dialogs have titles, and
		// every other window matches nothing.
		for (int tries = 0; tries < 100; tries++) {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
				if (windows[i].isShowing() && title.equals(windows[i] instanceof Frame ? ((Frame)windows[i]).getTitle() : windows[i] instanceof Dialog ? ((Dialog)windows[i]).getTitle() : null))
					return windows[i];
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				break;
			}
		}
		throw new AssertionError("no window " + title);
	}

	/** The components of that class at or under the container, in order. */
	protected static List find(Component component, Class componentClass) {
		// The walk is depth first with each component before its children, which is the order
		// tests rely on when they take get(0) or get(1).
		List found = new ArrayList();
		if (componentClass.isInstance(component))
			found.add(component);
		Component[] children = component instanceof Container ? ((Container)component).getComponents() : new Component[0];
		for (int i = 0; i < children.length; i++)
			found.addAll(find(children[i], componentClass));
		return found;
	}
}
