/*
 * Builds an IntelliJ project settings page with a field for the AccuRev client executable, a field
 * for a project root folder, a Browse button beside each, and a Test Connection button. The Swing
 * panel is built lazily by createComponent; reset, apply and isModified copy values between the
 * two text fields and the ACCU_REV_CLIENT and PROJ_ROOT_FOLDER fields of the project's
 * AccuRevConfiguration component. Those three methods read the text fields created in init, so
 * createComponent must have run before any of them. Test Connection runs the chosen client with
 * the argument "info" and shows its output and outcome in a dialog.
 */
package com.renrivel.vcs.accuRev;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * AccuRev settings page.
 * <p>
 * Lets the user choose the AccuRev client to use and the top of the AccuRev project.
 */
public class AccuRevConfigurable implements Configurable{

   private final static Logger LOG = Logger.getInstance("com.renrivel.vcs.accuRev.AccuRevConfigurable");
   /**
    * MessageFormat puts the rejected file's path into {0}; both browse methods use this text for
    * their error dialog.
    */
   private final static String FILE_DOES_NOT_EXIST_TEMPLATE = "File {0} does not exist.";

   private Project myProject;
   /**
    * Null until the first createComponent call builds it; every later call returns this same
    * panel.
    */
   private JPanel myComponent;

   private JTextField fAccClientFld;
   private JTextField fProjAccurevRoot;
   private JButton myBtnTest;

   public AccuRevConfigurable(Project project) {
      myProject = project;
   }

   public void disposeUIResources() {
   }

   public JComponent createComponent() {
      // Building only once keeps a single set of text fields, so reset and apply always act on the
      // fields the user sees.
      if (myComponent == null) {
         init();
      }
      return myComponent;
   }

   private void init() {
      myComponent = new JPanel();
      myComponent.setLayout(new GridBagLayout());
      // This one constraints object is changed and reused for every add. GridBagLayout copies it
      // on each add, so later changes don't move earlier components. Rows are: 0 client, 1 project
      // root, 2 test button, 3 filler.
      GridBagConstraints gb = new GridBagConstraints();
      Insets defaultInsets = new Insets(5, 5, 5, 0);
      gb.insets = defaultInsets;
      gb.weightx = 0;
      gb.weighty = 0;
      gb.gridx = 0;
      gb.gridy = 0;
      gb.fill = GridBagConstraints.HORIZONTAL;

      JLabel projectLabel = new JLabel("AccuRev Client Location: ");
      add(projectLabel, gb);
      gb.gridx++;
      fAccClientFld = new JTextField();
      // Fixes the width at 300 pixels and keeps the field's natural height; the root field reuses
      // the same Dimension so both fields line up.
      Dimension fieldPreferredSize = new Dimension(300, fAccClientFld.getPreferredSize().height);
      fAccClientFld.setPreferredSize(fieldPreferredSize);
      add(fAccClientFld, gb);
      gb.insets = defaultInsets;
      gb.gridx++;
      // The Browse button gets zero insets, and defaultInsets is restored after it is added.
      gb.insets = new Insets(0, 0, 0, 0);
      JButton btnProject = new JButton("Browse...");
      // The button is held to the text field's height, so it does not make the row taller or
      // shorter than the field.
      Dimension d = new Dimension(btnProject.getPreferredSize().width, fAccClientFld.getPreferredSize().height);
      btnProject.setPreferredSize(d);
      btnProject.setMinimumSize(d);
      btnProject.setMaximumSize(d);
      add(btnProject, gb);
      gb.insets = defaultInsets;
      btnProject.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            selectAccuRevExec();
         }
      });
      gb.gridy++;
      gb.gridx = 0;

      JLabel userLabel = new JLabel("Project Root: ");
      add(userLabel, gb);
      gb.gridx++;
      fProjAccurevRoot = new JTextField();
      fProjAccurevRoot.setPreferredSize(fieldPreferredSize);
      add(fProjAccurevRoot, gb);
      gb.gridx++;
      gb.insets = new Insets(0, 0, 0, 0);
      JButton btnFolder = new JButton("Browse...");
      // Height comes from the client field, which has the same preferred size as the root field.
      d = new Dimension(btnFolder.getPreferredSize().width, fAccClientFld.getPreferredSize().height);
      btnFolder.setPreferredSize(d);
      btnFolder.setMinimumSize(d);
      btnFolder.setMaximumSize(d);
      add(btnFolder, gb);
      gb.insets = defaultInsets;
      btnFolder.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            selectProjFolder();
         }
      });
      gb.gridx = 0;
      gb.gridy++;
      // Spans the label and field columns so the test button sits under both.
      gb.gridwidth = 2;
      myBtnTest = new JButton("Test Connection");
      add(myBtnTest, gb);
      myBtnTest.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e){
              Process pr = null;
              try {
                  // Get Project Dir and execute Info command
                  File projDir = new File( myProject.getWorkspaceFile().getParent().getPath() );
                  // Passing an array keeps a client path with spaces as one argument; the working
                  // directory is the folder holding the project's workspace file.
                  pr = Runtime.getRuntime().exec(new String[]{fAccClientFld.getText(), "info"},null,projDir);    // execute info command from the project
                  String line;
                  InputStream istr = pr.getInputStream();
                  BufferedReader br = new BufferedReader( new InputStreamReader( istr ) );
                  String str = "AccuRev Info command Results: \n";
                  // Reads standard output to end of stream before waitFor, so the dialog shows the
                  // whole output and exitValue is read only after the process has ended.
                  while (( line = br.readLine()) != null ) {
                      str += (line + '\n');
                  }
                  pr.waitFor();
                  // Exit code 0 gives the information dialog; any other code shows the same output
                  // with a warning icon.
                  if ( pr.exitValue() == 0) {
                      Messages.showMessageDialog(myComponent, str, "Connection successful",
                                                 Messages.getInformationIcon());
                  } else {
                      Messages.showMessageDialog(myComponent, str, "Connection unsuccessful",
                                                 Messages.getWarningIcon());
                  }
              } catch ( Exception e1 ) {
                  // Any exception, such as an IOException when the client path can't be run, is
                  // shown with its message in an error dialog.
                  Messages.showMessageDialog(myComponent, e1.getLocalizedMessage(), "Error!",
                                         Messages.getErrorIcon());
              } finally {
                  // Closes the process's streams.
                  if (pr != null)
                      pr.destroy();
              }
          }

      });
      gb.gridwidth = 1;
      // An empty panel with weights of 1 takes up the spare space, which keeps the real rows
      // packed at the top left.
      gb.gridx = 10;
      gb.gridy++;
      gb.weightx = 1;
      gb.weighty = 1;
      gb.fill = GridBagConstraints.BOTH;
      add(new JPanel(), gb);
   }


   private void selectAccuRevExec() {
      JFileChooser fileChooser = null;
      // The chooser opens at the location typed in the field when there is one; otherwise it opens
      // at the chooser's default directory.
      if ((fAccClientFld.getText() != null) && (!fAccClientFld.getText().equals(""))) {
         fileChooser = new JFileChooser(fAccClientFld.getText());
      } else {
         fileChooser = new JFileChooser();
      }
      fileChooser.setDialogTitle("Sellect AccuRev Excecutable");
      fileChooser.addChoosableFileFilter(new AccuRevExecFilter());

      File fileToOpen = null;
      // Shows the dialog again until the user cancels (field unchanged) or picks a file that
      // exists; a typed name that doesn't exist gets an error and another try.
      while (true) {
          int res = fileChooser.showOpenDialog(myComponent);
          if (res != JFileChooser.APPROVE_OPTION) {
              return;
          }
          fileToOpen = fileChooser.getSelectedFile();
          if (fileToOpen.exists()) {
              fAccClientFld.setText(fileToOpen.getPath());
              return;
          } else {
              JOptionPane.showMessageDialog(myComponent, MessageFormat.format(FILE_DOES_NOT_EXIST_TEMPLATE, new Object[]{fileToOpen.toString()}), "File Error", JOptionPane.ERROR_MESSAGE);
          }
      }
   }

   /**
    * Works like selectAccuRevExec, but it offers only directories and writes the result to the
    * project root field.
    */
   private void selectProjFolder() {
      JFileChooser fileChooser = null;
      if ((fProjAccurevRoot.getText() != null) && (!fProjAccurevRoot.getText().equals(""))) {
         fileChooser = new JFileChooser(fProjAccurevRoot.getText());
      } else {
         fileChooser = new JFileChooser();
      }
      fileChooser.setDialogTitle("Sellect Project Folder");
      fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

      File fileToOpen = null;
      while (true) {
          int res = fileChooser.showOpenDialog(myComponent);
          if (res != JFileChooser.APPROVE_OPTION) {
              return;
          }
          fileToOpen = fileChooser.getSelectedFile();
          if (fileToOpen.exists()) {
              fProjAccurevRoot.setText(fileToOpen.getPath());
              return;
          } else {
              JOptionPane.showMessageDialog(myComponent, MessageFormat.format(FILE_DOES_NOT_EXIST_TEMPLATE, new Object[]{fileToOpen.toString()}), "File Error", JOptionPane.ERROR_MESSAGE);
          }
      }
   }

   private void add(JComponent component, GridBagConstraints gb) {
      myComponent.add(component, gb);
   }

   public String getDisplayName() {
       return null;
   }

   public String getHelpTopic() {
       return null;
   }

   public Icon getIcon() {
      return null;
   }

   public void reset() {
      // Loads the stored settings into the fields, replacing whatever the user has typed.
      AccuRevConfiguration configuration = (AccuRevConfiguration) myProject.getComponent(AccuRevConfiguration.class);
      fAccClientFld.setText(configuration.ACCU_REV_CLIENT);
      fProjAccurevRoot.setText(configuration.PROJ_ROOT_FOLDER);
   }

   public void apply() throws ConfigurationException {
      AccuRevConfiguration configuration = (AccuRevConfiguration) myProject.getComponent(AccuRevConfiguration.class);
      // Stores the field text exactly as typed, including empty strings.
      configuration.ACCU_REV_CLIENT = fAccClientFld.getText();
      configuration.PROJ_ROOT_FOLDER = fProjAccurevRoot.getText();
   }

   public boolean isModified() {
      AccuRevConfiguration configuration = (AccuRevConfiguration) myProject.getComponent(AccuRevConfiguration.class);
      // Uses exact string equality, so stored "C:\ac" against a field holding "C:\ac " (one
      // trailing space) counts as modified.
      boolean equals = configuration.ACCU_REV_CLIENT.equals(fAccClientFld.getText());
      equals &= configuration.PROJ_ROOT_FOLDER.equals(fProjAccurevRoot.getText());
      return !equals;
   }
}
