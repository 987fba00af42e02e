/*
 * Shows a diff of two texts in a standalone frame instead of a dialog, and remembers its size and
 * position between openings. The constructor builds, fills and lays out the diff panel. show()
 * restores the saved geometry before displaying, and a window listener saves it again when the
 * frame closes. Escape and the close button both dispose the frame, which also disposes the panel.
 */
package com.renrivel.vcs.accuRev.actions;

import com.intellij.openapi.actionSystem.DataConstants;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.openapi.diff.DiffPanel;
import com.intellij.openapi.diff.DiffPanelFactory;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.DimensionService;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

public class DiffWindow extends JFrame implements DataProvider {
    private Project myProject;
    private DiffPanel myDiffPanel;

    /**
     * This key differs in case from the one DiffDialog uses, so the frame and the dialog keep
     * separate saved geometry.
     */
    private static final String DIMENSION_KEY = "Accurev.DiffWindow";

    public DiffWindow(Project project, VirtualFile file, String content1, String content2) {
        myProject = project;
        myDiffPanel = DiffPanelFactory.createDiffPanel(project, true);

        myDiffPanel.setFileType(FileTypeManager.getInstance().getFileTypeByFile(file));
        myDiffPanel.setContents(content1, content2);

        init();
    }

    private void init() {
        // Disposing on close is what makes windowClosed fire and store the geometry.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/diff/Diff.png")).getImage());

        getRootPane().registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                             JComponent.WHEN_IN_FOCUSED_WINDOW);

        addWindowListener(new WindowAdapter(){
           public void windowClosed(WindowEvent e) {
               DimensionService dimensionService = DimensionService.getInstance();
               // Location and size are read at close, so a reopened window reappears where the
               // user left it.
               dimensionService.setLocation(DIMENSION_KEY, DiffWindow.this.getLocation());
               dimensionService.setSize(DIMENSION_KEY, DiffWindow.this.getSize());
           }
        });

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(myDiffPanel.getComponent(), BorderLayout.CENTER);
        pack();
    }

    public Object getData(String dataId) {
        if (DataConstants.PROJECT.equals(dataId))
            return myProject;
        return null;
    }

    public void dispose() {
        myDiffPanel.dispose();
        super.dispose();
    }

    public DiffPanel getDiffPanel() {
        return myDiffPanel;
    }

    public void show() {
        // A saved size replaces the packed size. With no saved location the frame is centered on
        // screen, since setLocationRelativeTo(null) centers it.
        Dimension size = DimensionService.getInstance().getSize(DIMENSION_KEY);
        if (size != null)
            setSize(size.getSize());
        Point initialLocation = DimensionService.getInstance().getLocation(DIMENSION_KEY);
        if (initialLocation != null)
            setLocation(initialLocation);
        else
            setLocationRelativeTo(null);
        super.show();
        // toFront raises the window in case it opens behind the IDE frame.
        super.toFront();
    }
}
