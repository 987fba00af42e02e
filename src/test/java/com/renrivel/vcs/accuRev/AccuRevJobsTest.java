/*
 * Drives each AccuRev action and file operation through Main's command lines against the fixture's
 * workspace. It then checks the console output, the depot files, the depot's .history log, the
 * file statuses and the tool window text. Every test starts from the fixture's depot holding a.txt
 * and dir/b.txt. Tests that need someone else's changes first keep them from a second workspace on
 * the same depot.
 */
package com.renrivel.vcs.accuRev;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataConstants;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.FileStatus;
import com.intellij.openapi.vcs.VcsException;
import com.renrivel.vcs.accuRev.actions.CheckinProjectAction;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import static org.junit.Assert.*;

import org.junit.Test;

public class AccuRevJobsTest extends AccuRevTestCase {

	private boolean isStyled(JTextPane pane, String text, Object style) {
		StyledDocument document = pane.getStyledDocument();
		// Only the first occurrence of the text is checked, and only at its first character; a
		// text missing from the pane fails with the whole pane text as the message.
		int at = pane.getText().indexOf(text);
		assertTrue(pane.getText(), at >= 0);
		// An attribute that is not set gives null, which Boolean.TRUE.equals turns into false
		// rather than an exception.
		return Boolean.TRUE.equals(document.getCharacterElement(at).getAttributes().getAttribute(style));
	}

	/** Another workspace on the same depot, brought up to date, keeps the file with that text. */
	private void keepInOtherWorkspace(String path, String text) throws Exception {
		File other = new File(myRoot, "other");
		// The second workspace is made and updated once per test, so a later call in the same
		// test, as in autoMergeMergesOrShowsAConflict, keeps on top of the earlier one.
		if (!other.exists()) {
			workspace("other");
			accurev(other, "update");
		}
		Files.write(new File(other, path).toPath(), text.getBytes());
		accurev(other, "keep", "-c", "other", path);
	}

	@Test
	public void addRunsTheClientForAnAddedFileOrFolder() throws Exception {
		new File(myDir, "new").mkdir();
		write("dir/c.txt", "c\n");
		// Adding a folder prints nothing to the console; the client's output goes to the tool
		// window instead.
		assertEquals("", run("AccuRev.Add new"));
		run("AccuRev.Add dir/c.txt");
		assertTrue(new File(myDepot, "new").isDirectory());
		assertEquals("c\n", read(new File(myDepot, "dir/c.txt")));
		assertEquals(FileStatus.NOT_CHANGED, status("new"));
		assertEquals(FileStatus.NOT_CHANGED, status("dir/c.txt"));
		JTextPane pane = toolWindowPane();
		assertTrue(isStyled(pane, "accurev add -O new", StyleConstants.Italic));
		// The client is shown running on the bare name c.txt with null in the comment's place,
		// while its own report names dir/c.txt.
		assertTrue(isStyled(pane, "accurev add -c null c.txt", StyleConstants.Italic));
		assertTrue(pane.getText().contains("add: dir/c.txt"));
		// a.txt is already an element, so Add is disabled and Main prints the action id with "is
		// disabled".
		assertEquals("AccuRev.Add is disabled\n", run("AccuRev.Add a.txt"));
	}

	@Test
	public void addOfAMissingFileRunsNoClient() {
		((AccuRevConfiguration)myVcs.getConfiguration()).ACCU_REV_CLIENT = "/no/client";
		try {
			myVcs.addFile(myDir.getPath(), "gone.txt", null);
			fail();
		} catch (VcsException e) {
			assertEquals("File " + myDir + "/gone.txt not found on disk", e.getMessage());
		}
	}

	@Test
	public void keepChecksInAModifiedFileWithTheComment() throws Exception {
		assertEquals("AccuRev.Keep is disabled\n", run("AccuRev.Keep a.txt"));
		write("a.txt", "kept\n");
		assertEquals(FileStatus.MODIFIED, status("a.txt"));
		// An empty comment answer leaves the depot text unchanged, so no keep happened.
		run("AccuRev.Keep a.txt", "");
		assertEquals("1\n2\n3\n", read(new File(myDepot, "a.txt")));
		run("AccuRev.Keep a.txt", "my comment\n");
		assertEquals("kept\n", read(new File(myDepot, "a.txt")));
		// The history line is tab-separated: operation, path relative to the workspace, comment.
		assertTrue(read(new File(myDepot, ".history")).contains("keep\ta.txt\tmy comment"));
		assertTrue(isStyled(toolWindowPane(), "Keep File - " + myDir + "/a.txt ", StyleConstants.Bold));
		assertEquals(FileStatus.NOT_CHANGED, status("a.txt"));
	}

	@Test
	public void showDiffShowsATextFileAgainstTheDepot() throws Exception {
		write("a.txt", "1\n2\nthree\n");
		String out = run("AccuRev.ShowDiff a.txt");
		// The diff prints the depot text under "--- AccuRev version", a blank line, then the local
		// text under "--- LocalVersion".
		assertTrue(out, out.contains("--- AccuRev version\n1\n2\n3\n\n--- LocalVersion\n1\n2\nthree\n"));
	}

	@Test
	public void showDiffComparesABinaryFileByteForByte() throws Exception {
		File file = new File(myDir, "b.bin");
		// The zero byte and the high byte make the file binary, so ShowDiff compares bytes and
		// reports only equal or different; the second write changes one byte.
		Files.write(file.toPath(), new byte[] {'x', 0, (byte)0xff, '\r'});
		run("AccuRev.Add b.bin");
		assertEquals("[Contents Are Equal] Binary contents are equal\n", run("AccuRev.ShowDiff b.bin"));
		Files.write(file.toPath(), new byte[] {'x', 0, (byte)0xfe, '\r'});
		assertEquals("[Contents Are Different] Binary contents are different\n", run("AccuRev.ShowDiff b.bin"));
	}

	@Test
	public void renameAndMoveFollowTheElement() throws Exception {
		// An unrelated file whose name starts with 0_ must survive the rename untouched.
		write("0_c.txt", "taken\n");
		assertEquals("", run("rename a.txt c.txt"));
		assertEquals("taken\n", read(new File(myDir, "0_c.txt")));
		assertEquals("1\n2\n3\n", accurev(myDir, "cat", "c.txt"));
		// A rename is kept under the new name with a null comment, since the command gives none.
		assertTrue(read(new File(myDepot, ".history")).contains("keep\tc.txt\tnull"));
		write("n.txt", "n\n");
		// n.txt was never added, so the client's move fails and its error is printed, yet Main has
		// already renamed the file on disk.
		assertTrue(run("rename n.txt m.txt").contains("Error Executing AccuRev move n.txt"));
		assertEquals("n\n", read(new File(myDir, "m.txt")));
		run("move c.txt dir");
		assertEquals("1\n2\n3\n", accurev(myDir, "cat", "dir/c.txt"));
		run("rename dir e");
		new File(myDir, "f").mkdir();
		run("move e f");
		// Renaming dir to e and then moving e into f carries b.txt along, so dir/b.txt is no
		// longer an element.
		assertEquals("b\n", accurev(myDir, "cat", "f/e/b.txt"));
		assertEquals("b\n", read(new File(myDir, "f/e/b.txt")));
		try {
			accurev(myDir, "cat", "dir/b.txt");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("not an element"));
		}
	}

	@Test
	public void deleteMakesAFileOrFolderDefunct() throws Exception {
		run("delete a.txt");
		run("delete dir");
		assertFalse(new File(myDepot, "a.txt").exists() || new File(myDepot, "dir").exists() || new File(myDir, "dir").exists());
		// Deleting a folder makes it defunct in the client and removes it from both the depot and
		// the workspace.
		assertTrue(toolWindowPane().getText().contains("accurev defunct dir"));
	}

	@Test
	public void updateBringsInWhatAnotherWorkspaceKept() throws Exception {
		keepInOtherWorkspace("a.txt", "other\n");
		write("new.txt", "n\n");
		// The unkept new.txt blocks the update, and a.txt keeps the old text until new.txt is
		// gone.
		assertEquals("[Changed Files Found] You have changes you haven't kept please keep project before you update!\n", run("AccuRev.Update ."));
		assertEquals("1\n2\n3\n", read(new File(myDir, "a.txt")));
		new File(myDir, "new.txt").delete();
		run("AccuRev.Update .");
		assertEquals("other\n", read(new File(myDir, "a.txt")));
		assertEquals(FileStatus.NOT_CHANGED, status("a.txt"));
	}

	@Test
	public void autoMergeMergesOrShowsAConflict() throws Exception {
		keepInOtherWorkspace("a.txt", "one\n2\n3\n");
		write("a.txt", "1\n2\nthree\n");
		assertEquals("", run("AccuRev.AutoMerge ."));
		assertEquals("one\n2\nthree\n", read(new File(myDir, "a.txt")));
		assertEquals("one\n2\nthree\n", read(new File(myDepot, "a.txt")));
		assertEquals(FileStatus.NOT_CHANGED, status("a.txt"));

		keepInOtherWorkspace("dir/b.txt", "other\n");
		write("dir/b.txt", "mine\n");
		// Both sides changed the only line of b.txt, so the merge fails and the tool window lists
		// the conflict.
		assertEquals("[Merge and keeping all automatic merges to AccuRev] Error Executing AccuRev merge -o -K\n", run("AccuRev.AutoMerge ."));
		assertTrue(toolWindowPane().getText().contains("conflict: dir/b.txt"));
	}

	@Test
	public void checkinProjectAddsAndKeepsTheChanges() throws Exception {
		assertEquals("[Nothing Found] Nothing was found to check in\n", run("AccuRev.CheckinProject"));
		write("a.txt", "changed\n");
		write("new.txt", "n\n");
		// With no comment given, the changes are only listed, modified before added, and nothing
		// is added.
		assertTrue(run("AccuRev.CheckinProject").contains("MODIFIED " + myDir + "/a.txt\n  ADDED " + myDir + "/new.txt\n"));
		assertFalse(new File(myDepot, "new.txt").exists());
		run("AccuRev.CheckinProject", "both\n");
		assertEquals("changed\n", read(new File(myDepot, "a.txt")));
		// One comment serves every change: the keep of a.txt is logged before the add of new.txt.
		assertTrue(read(new File(myDepot, ".history")).contains("keep\ta.txt\tboth\nadd\tnew.txt\tboth\n"));
		assertEquals(FileStatus.NOT_CHANGED, status("new.txt"));
	}

	@Test
	public void checkinProjectIsHiddenWhenAccuRevIsNotActive() {
		// A project made directly rather than through Main.open has no AccuRevVcs active, so
		// update must hide the action.
		final Project project = new Project(new File(myDir, "other.ipr").getPath());
		AnActionEvent event = new AnActionEvent(new DataContext() {
			public Object getData(String dataId) {
				return DataConstants.PROJECT.equals(dataId) ? project : null;
			}
		}, new Presentation());
		new CheckinProjectAction().update(event);
		assertFalse(event.getPresentation().isVisible());
	}

	@Test
	public void refreshDoesNothingVisible() {
		assertEquals("", run("AccuRev.Refresh ."));
	}

	@Test
	public void theStartRunsCommandsFromStandardInput() throws Exception {
		// A separate JVM runs Main.main on the project file, reads the commands from its standard
		// input, reports an unknown command and exits with 0 when the input ends.
		Process process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "com.intellij.idea.Main", new File(myDir, "ws.ipr").getPath()).start();
		process.getOutputStream().write("AccuRev.CheckinProject\nsettingz\n".getBytes());
		process.getOutputStream().close();
		assertEquals("[Nothing Found] Nothing was found to check in\nUnknown command: settingz\n", new String(process.getInputStream().readAllBytes()));
		assertEquals(0, process.waitFor());
	}
}
