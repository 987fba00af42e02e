/* Stand-in of the IDE's check-in environment: see README. */
package com.intellij.openapi.vcs.checkin;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ColumnInfo;
import com.intellij.openapi.vcs.DifferencesProvider;
import com.intellij.openapi.vcs.RollbackProvider;
import com.intellij.openapi.vcs.VcsConfiguration;
import com.intellij.openapi.vcs.ui.Refreshable;
import com.intellij.openapi.vcs.ui.RefreshableOnComponent;
import com.intellij.openapi.vfs.VirtualFile;

public interface CheckinEnvironment {
	RefreshableOnComponent createAdditionalOptionsPanelForCheckinFile(Refreshable panel);
	RefreshableOnComponent createAdditionalOptionsPanel(Refreshable panel, boolean committing);
	RevisionsFactory getRevisionsFactory();
	AnAction[] getAdditionalActions(int index);
	RefreshableOnComponent createAdditionalOptionsPanelForCheckinProject(Refreshable panel);
	ColumnInfo[] getAdditionalColumns(int index);
	RollbackProvider createRollbackProviderOn(DataContext context);
	String getDefaultMessageFor(VirtualFile[] files);
	DifferencesProvider createDifferencesProviderOn(Project project, VirtualFile file);
	void onRefreshFinished();
	void onRefreshStarted();
	DifferenceType[] getAdditionalDifferenceTypes();
	VcsConfiguration getConfiguration();
}
