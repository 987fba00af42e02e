/*
 * Wraps an IDE diff panel in a DialogWrapper. The constructor builds and fills the panel, init()
 * installs it as the center panel and binds Escape to close, and dispose() releases the panel
 * before the dialog. The dialog framework keeps window geometry under DIMENSION_KEY, and getData
 * exposes the project to data lookups made inside the dialog.
 */
package com.renrivel.vcs.accuRev.actions;

import com.intellij.openapi.actionSystem.DataConstants;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.openapi.diff.DiffPanel;
import com.intellij.openapi.diff.DiffPanelFactory;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class DiffDialog extends DialogWrapper implements DataProvider {
    private Project myProject;
    private DiffPanel myDiffPanel;

    private static final String DIMENSION_KEY = "AccuRev.DiffWindow";

    public DiffDialog(Project project, VirtualFile file, String content1, String content2) {
        super(project,false);


        myProject = project;
        // The panel must exist before init() runs, because createCenterPanel returns its
        // component; it is parented to the inherited myDialog window.
        myDiffPanel = DiffPanelFactory.createDiffPanel(project, myDialog, true);

        // The file is used only to choose highlighting by file type; content1 and content2 fill
        // the first and second sides.
        myDiffPanel.setFileType(FileTypeManager.getInstance().getFileTypeByFile(file));
        myDiffPanel.setContents(content1, content2);

        init();
    }

    protected JComponent createCenterPanel() {

        return myDiffPanel.getComponent();
    }

    protected void init() {
        super.init();

        getRootPane().registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                             JComponent.WHEN_IN_FOCUSED_WINDOW);
        pack();
    }

    public Object getData(String dataId) {
        if (DataConstants.PROJECT.equals(dataId))
            return myProject;
        return null;
    }

    /**
     * The panel is released before the dialog itself.
     */
    public void dispose() {
        myDiffPanel.dispose();
        super.dispose();
    }

    public DiffPanel getDiffPanel() {

        return myDiffPanel;

    }


    protected String getDimensionServiceKey() {
        return DIMENSION_KEY;
    }

    public JComponent getPreferredFocusedComponent() {

        return myDiffPanel.getPreferredFocusedComponent();

    }
}
