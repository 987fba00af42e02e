/* Stand-in of the IDE's local VCS services: status from the local history, and the IDE's own plain check-in environment. See README. */
package com.intellij.openapi.localVcs;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ColumnInfo;
import com.intellij.openapi.vcs.DifferencesProvider;
import com.intellij.openapi.vcs.FileStatus;
import com.intellij.openapi.vcs.FileStatusProvider;
import com.intellij.openapi.vcs.RollbackProvider;
import com.intellij.openapi.vcs.UpToDateRevisionProvider;
import com.intellij.openapi.vcs.VcsConfiguration;
import com.intellij.openapi.vcs.checkin.CheckinEnvironment;
import com.intellij.openapi.vcs.checkin.DifferenceType;
import com.intellij.openapi.vcs.checkin.RevisionsFactory;
import com.intellij.openapi.vcs.ui.Refreshable;
import com.intellij.openapi.vcs.ui.RefreshableOnComponent;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.util.Arrays;

public class LocalVcsServices {
	private Project myProject;

	private LocalVcsServices(Project project) {
		myProject = project;
	}

	public static LocalVcsServices getInstance(Project project) {
		return new LocalVcsServices(project);
	}

	/**
	 * ADDED for a file with no record, MODIFIED when its content differs from the record,
	 * NOT_CHANGED else.
	 */
	public FileStatusProvider getFileStatusProvider() {
		return new FileStatusProvider() {
			public FileStatus getStatus(VirtualFile file) {
				byte[] recorded = (byte[])LocalVcs.getInstance(myProject).getRecords().get(file.getPath());
				if (recorded == null)
					return FileStatus.ADDED;
				try {
					if (file.isDirectory() || Arrays.equals(recorded, file.contentsToByteArray()))
						return FileStatus.NOT_CHANGED;
				} catch (IOException e) {
					// unreadable: counts as changed
				}
				return FileStatus.MODIFIED;
			}
		};
	}

	public UpToDateRevisionProvider getUpToDateRevisionProvider() {
		return new UpToDateRevisionProvider() {};
	}

	public CheckinEnvironment createCheckinEnvironment() {
		return new CheckinEnvironment() {
			public RefreshableOnComponent createAdditionalOptionsPanelForCheckinFile(Refreshable panel) { return null; }
			public RefreshableOnComponent createAdditionalOptionsPanel(Refreshable panel, boolean committing) { return null; }
			public RevisionsFactory getRevisionsFactory() { return null; }
			public AnAction[] getAdditionalActions(int index) { return new AnAction[0]; }
			public RefreshableOnComponent createAdditionalOptionsPanelForCheckinProject(Refreshable panel) { return null; }
			public ColumnInfo[] getAdditionalColumns(int index) { return new ColumnInfo[0]; }
			public RollbackProvider createRollbackProviderOn(DataContext context) { return null; }
			public String getDefaultMessageFor(VirtualFile[] files) { return null; }
			public DifferencesProvider createDifferencesProviderOn(Project project, VirtualFile file) { return null; }
			public void onRefreshFinished() {}
			public void onRefreshStarted() {}
			public DifferenceType[] getAdditionalDifferenceTypes() { return new DifferenceType[0]; }
			public VcsConfiguration getConfiguration() { return null; }
		};
	}
}
