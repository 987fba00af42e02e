/* Stand-in of the IDE's check-in project dialog, on the console: see README. */
package com.intellij.openapi.vcs;

import com.intellij.openapi.localVcs.LocalVcs;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vcs.checkin.CheckinEnvironment;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CheckinProjectDialog implements CheckinProjectPanel {
	private Project myProject;
	private CheckinEnvironment myEnvironment;
	private String myComment;
	List myChanges = new ArrayList();

	public CheckinProjectDialog(Project project) {
		this(project, null);
	}

	public CheckinProjectDialog(Project project, CheckinEnvironment environment) {
		myProject = project;
		myEnvironment = environment;
	}

	/**
	 * Collects the project's files whose status is not NOT_CHANGED.
	 */
	public void analyzeChanges(boolean flag, Object param) {
		if (myEnvironment != null)
			myEnvironment.onRefreshStarted();
		File root = new File(myProject.getProjectFile().getParent().getPath());
		for (Iterator i = LocalVcs.snapshot(root).keySet().iterator(); i.hasNext();) {
			VirtualFile file = new VirtualFile(new File((String)i.next()));
			if (FileStatusManager.getInstance(myProject).getStatus(file) != FileStatus.NOT_CHANGED)
				myChanges.add(file);
		}
		if (myEnvironment != null)
			myEnvironment.onRefreshFinished();
	}

	public boolean hasDiffs() {
		return !myChanges.isEmpty();
	}

	/**
	 * Lists the changes and takes the next input line as the comment; end of input cancels.
	 */
	public void show() {
		// Prints the list and reads one console line where the IDE shows a dialog; any line, even
		// an empty one, makes isOK true, and only end of input cancels.
		System.out.println("Check In Project:");
		for (Iterator i = myChanges.iterator(); i.hasNext();) {
			VirtualFile file = (VirtualFile)i.next();
			System.out.println("  " + FileStatusManager.getInstance(myProject).getStatus(file) + " " + file.getPresentableUrl());
		}
		System.out.print("Comment: ");
		System.out.flush();
		myComment = Messages.readLine();
	}

	public boolean isOK() {
		return myComment != null;
	}

	public String getPreparedComment() {
		return myComment;
	}

	public CheckinProjectPanel getCheckinProjectPanel() {
		return this;
	}

	/**
	 * Does nothing, since no window is made, where the IDE's dialog releases its window.
	 */
	public void dispose() {
	}
}
