/*
 * Connects a command-line version-control client to the IDE. Each add, check-in, remove, rename,
 * move or content request for a file becomes a client command, run as a child process in that
 * file's parent folder. clientCommand puts the tokens of the configured client string in front of
 * every command. accuRevExec echoes each command and its output into a read-only text pane in a
 * bottom tool window. initComponent must run before any command so the configuration is set, and
 * projectOpened must run before any output so the pane exists; file status, revisions and the
 * check-in environment come from the IDE's local history services.
 */
package com.renrivel.vcs.accuRev;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.localVcs.LocalVcs;
import com.intellij.openapi.localVcs.LocalVcsServices;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ColumnInfo;
import com.intellij.openapi.vcs.AbstractVcs;
import com.intellij.openapi.vcs.AbstractVcsCapabilities;
import com.intellij.openapi.vcs.DifferencesProvider;
import com.intellij.openapi.vcs.DirectoryMoveProvider;
import com.intellij.openapi.vcs.DirectoryRenameProvider;
import com.intellij.openapi.vcs.FileMoveProvider;
import com.intellij.openapi.vcs.FileRenameProvider;
import com.intellij.openapi.vcs.FileStatusProvider;
import com.intellij.openapi.vcs.RollbackProvider;
import com.intellij.openapi.vcs.UpToDateRevisionProvider;
import com.intellij.openapi.vcs.VcsConfiguration;
import com.intellij.openapi.vcs.VcsException;
import com.intellij.openapi.vcs.checkin.CheckinEnvironment;
import com.intellij.openapi.vcs.checkin.DifferenceType;
import com.intellij.openapi.vcs.checkin.RevisionsFactory;
import com.intellij.openapi.vcs.ui.Refreshable;
import com.intellij.openapi.vcs.ui.RefreshableOnComponent;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowAnchor;
import com.intellij.openapi.wm.ToolWindowManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * The class is its own rename and move provider: the four getters below return this, so every IDE
 * rename or move ends in AccuMove.
 */
public class AccuRevVcs extends AbstractVcs implements ProjectComponent, FileRenameProvider, DirectoryRenameProvider, DirectoryMoveProvider, FileMoveProvider {
	private static final Logger LOG = Logger.getInstance("com.renrivel.vcs.accuRev.AccuRevVcs");

	/**
	 * One static instance, so every project's getCapabilities returns the same object.
	 */
	private static final AbstractVcsCapabilities myAbstractVcsCapabilities =	new AccuRevVcsCapabilities();
	
	/**
	 * Null until initComponent runs; every command reads ACCU_REV_CLIENT from it.
	 */
	private AccuRevConfiguration fMyConfiguration;
	
	private Project fMyProject;
	
	/**
	 * Templates whose {0} is filled by error() through MessageFormat.
	 */
	public static final String VIEW_NOT_FOUND = "View {0} not found";
	public static final String PROJECT_NOT_FOUND = "Project {0} not found";
	public static final String FILE_NOT_FOUND_IN_ACCUREV = "File {0} not found in AccuRev repository";
	public static final String FOLDER_NOT_FOUND_IN_ACCUREV = "Folder {0} was not found in AccuRev repository";
	public static final String FOLDER_NOT_FOUND_ON_DISK = "Folder {0} was not found on disk";
	public static final String FILE_NOT_FOUND_ON_DISK = "File {0} not found on disk";

	/**
	 * Used to build the full path shown in the missing-file message of addFile.
	 */
	private static final char SEP = File.separatorChar;
	
	/**
	 * Temp-name prefixes run from 0_ to 200_, so renameFileToUniqName tries 201 names before
	 * giving up.
	 */
	private	static final int MAX_RENAME_TRIES = 200;
	

	/**
	 * Set by initToolWindow when the project opens, and removed by unregisterToolWindow under
	 * TOOL_WINDOW_ID.
	 */
	private ToolWindow fToolWindow;
	private JPanel fContentPanel;
	public static final String TOOL_WINDOW_ID = "AccuRev";
	private JTextPane fTextArea;
	
	/**
	 * Names under which initToolWindow registers styles on the pane; writeToToolWin looks them up
	 * by these names.
	 */
	public static final String REGULAR = "REGULAR";
	public static final String ITALIC = "ITALIC";
	public static final String BOLD = "BOLD";
	private Document fDocument;

	
	public AccuRevVcs(Project project)
	{
		super(project);
		fMyProject = project;
	}

	public String getName()
	{
		return "AccuRev";
	}

	public String getDisplayName()
	{
		return "AccuRev";
	}

	public void projectClosed()
	{
		unregisterToolWindow();
	}

	/**
	 * An empty root-folder setting defaults to the folder that holds the project file, before the
	 * tool window is built.
	 */
	public void projectOpened()
	{
		if(fMyConfiguration != null && fMyConfiguration.PROJ_ROOT_FOLDER.equals(""))
			fMyConfiguration.PROJ_ROOT_FOLDER = fMyProject.getProjectFile().getParent().getPresentableUrl();

		initToolWindow();
	}

	public ToolWindow getToolWindow()
	{
		return fToolWindow;		
	}


	public void disposeComponent() {
	}

	/**
	 * Must run before any command, since clientCommand and getConfiguration read this field.
	 */
	public void initComponent() {
		fMyConfiguration = (AccuRevConfiguration)fMyProject.getComponent(AccuRevConfiguration.class);
	}

	/**
	 * Runs "keep -c <comment> <name>" in the file's folder; a null comment becomes the text "null"
	 * through String.valueOf, and the comment stays a single argument even if it has spaces.
	 */
	public void checkinFile(String path, Object comment) throws VcsException
	{
		if(LOG.isDebugEnabled())
			LOG.debug("enter: checkinFile(file='" + path + "')");

		File f = new File(path);
		String commentText = (String)comment;
		accuRevExec(new String[] {"keep", "-c", String.valueOf(commentText), f.getName()}, f.getParentFile());
	}


	/**
	 *  Gets the file content from AccuRev via "accurev cat".
	 */
	public byte[] getFileContent(String path) throws VcsException
	{
		if(LOG.isDebugEnabled())
			LOG.debug("enter: getFileContent(file='" + path + "')");

		Process pr = null;
		InputStream inputStream = null;
		byte[] content = null;
		
		try 
		{
			// Runs "cat <name>" in the file's folder and returns standard output byte for byte; a
			// non-zero exit status ends in a VcsException instead of returning content.
			File fileToShow = new File(path);
			// The output is returned byte for byte.
			pr = Runtime.getRuntime().exec(clientCommand(new String[] {"cat", fileToShow.getName()}), null, fileToShow.getParentFile());

			inputStream = pr.getInputStream();
			content = inputStream.readAllBytes();


			// Waits only after all output is read, so a large file cannot fill the pipe and block
			// the child before it exits.
			pr.waitFor();
			if (pr.exitValue() != 0)
				throw new VcsException("Error getting file contents: " + path);
		}
		catch (Exception e) {
			throw new VcsException(e);
		}
		finally
		{
			try
			{
				if(inputStream != null)
					inputStream.close();
			}
			catch(IOException e) {/*ignore*/}

			//	closes the process's other streams too
			if(pr != null)
				pr.destroy();
		}

		return content;
	}

	//	Only logs
	public void commitTransaction(Object params)
	{
		LOG.debug("enter: commitTransaction()");
		LOG.debug("exit: commitTransaction()");
	}

	//	Only logs
	public void startTransaction(Object params)
	{
		LOG.debug("enter: startTransaction()");
		LOG.debug("exit: startTransaction()");
	}


	//	Do nothing
	public void rollbackTransaction(Object params)
	{
	}


	/**
	 * Splits on whitespace, so no argument can hold a space: "add -c fix it a.txt" becomes five
	 * arguments, not four, and a comment or path with spaces needs the array form.
	 */
	public void accuRevExec(String command, File ioFolder) throws VcsException
	{
		StringTokenizer tokens = new StringTokenizer(command);
		String[] args = new String[tokens.countTokens()];
		for (int i = 0; i < args.length; i++)
			args[i] = tokens.nextToken();

		accuRevExec(args, ioFolder);
	}

	/**
	 * The client setting may carry its own options: a setting of "acc -q" with {"cat", "a.txt"}
	 * gives [acc, -q, cat, a.txt], with each token passed as a separate argument.
	 */
	private String[] clientCommand(String[] args)
	{
		List cmd = new ArrayList();
		StringTokenizer tokens = new StringTokenizer(fMyConfiguration.ACCU_REV_CLIENT);
		while (tokens.hasMoreTokens())
			cmd.add(tokens.nextToken());
		cmd.addAll(Arrays.asList(args));
		return (String[])cmd.toArray(new String[cmd.size()]);
	}

	/**
	 * Used only for display and logging: {"move", "a.txt", "/b/c.txt"} gives "move a.txt
	 * /b/c.txt".
	 */
	private static String join(String[] parts)
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < parts.length; i++)
		{
			if (i > 0)
				buf.append(' ');
			buf.append(parts[i]);
		}
		return buf.toString();
	}

	/**
	 * Starts the client in ioFolder with a null environment, so the child inherits this process's
	 * variables. It echoes the command and every output line to the tool window, waits for the
	 * exit, and turns any start, read or wait failure into a VcsException.
	 */
	private void accuRevExec(String[] args, File ioFolder) throws VcsException
	{
		Process process = null;
		BufferedReader reader = null;
		InputStream inputStream = null;
		String command = join(args);
		
		try
		{
			// Display text only; the child gets the separate tokens from clientCommand, not this
			// string.
			String fullCommand = fMyConfiguration.ACCU_REV_CLIENT + " " + command;

			process = Runtime.getRuntime().exec(clientCommand(args), null, ioFolder);

			String line;
			inputStream = process.getInputStream();
			reader = new BufferedReader(new InputStreamReader(inputStream));
			
			//	start with the command
			writeToToolWin(fullCommand, ITALIC);

			// Output lines are written with no style, so they differ from the italic command line
			// above them.
			while ( ( line = reader.readLine() ) != null )
				writeToToolWin(line, null);

			process.waitFor();
		}
		catch (Exception e)
		{
			LOG.debug(e);
			throw new VcsException(e);
		}
		finally
		{
			try
			{
				if(inputStream != null)
					inputStream.close();
				
				if(reader != null)
					reader.close();
			}
			catch(IOException e) {/*ignore*/}

			//	closes the process's other streams too
			if(process != null)
				process.destroy();
		}
		
		// Reached only after waitFor returned, so exitValue is available even though destroy has
		// already run.
		if (process != null && process.exitValue() != 0)
			throw new VcsException("Error Executing AccuRev " + command);


		if(process == null)
			LOG.debug("executed: accurev " + command + "Error no proccess found");
		else
			LOG.debug("executed: accurev " + command + " Exit code: " + process.exitValue());
	}
	
	/**
	 * Appends the text and a newline at the end of the document, then moves the caret there so the
	 * pane scrolls to the newest line. A null name, or a name with no registered style, gives null
	 * attributes. fTextArea and fDocument must already be set by initToolWindow.
	 */
	public void writeToToolWin(String text, String attribName)
	{
		AttributeSet attribSet = null;
		
		if(attribName != null)
		{
			attribSet = fTextArea.getStyle(attribName);
		}

		try 
		{
			fDocument.insertString(fDocument.getLength(), text + '\n', attribSet);
			fTextArea.setCaretPosition(fDocument.getLength());
		} catch (BadLocationException e) {}	
	}	

	
	/**
	 * A null newPath means a rename within the original folder. The file at the new location must
	 * already exist on disk; otherwise the temp rename fails. If "accurev move" fails, that file
	 * gets its new name back before the failure is thrown.
	 */
	public void AccuMove(String filePath, String newPath, String newName) throws VcsException
	{
		// Example: filePath /w/src/A.java with newPath null and newName B.java targets
		// /w/src/B.java. The existing B.java is renamed to 0_B.java, "move A.java /w/src/B.java"
		// runs in /w/src, and 0_B.java is then renamed back to B.java.
		File f = new File(filePath);
		File newFile = null;
		
		if(newPath == null)
			newFile = new File(f.getParent(), newName);
		else
			newFile = new File(newPath, newName);

		//	move the file at the new location out of the way under a temp name
		File renamedFile = renameFileToUniqName(newFile);
		
		LOG.debug("renamed:  " + newFile.getPath() + " To:  " + renamedFile.getPath());

		// The source is given by bare name because the command runs in its folder; the target
		// needs its full path because it may be elsewhere.
		String[] command = {"move", f.getName(), newFile.getPath()};

		//	Execute "accurev move"
		try
		{
			accuRevExec(command, f.getParentFile());
		}
		catch(VcsException e)
		{
			//	a failed move still gives the file its new name back
			renamedFile.renameTo(newFile);
			// Rethrows the client's failure; the result of the name restore above is not checked.
			throw e;
		}
		
		//	rename the temp file back to the newFile
		if(! renamedFile.renameTo(newFile))
			throw new VcsException("Error returning name from temp: " + renamedFile.getPath() + "to:" + newFile.getPath());

		LOG.debug("renamed back : " + renamedFile.getPath() + "to:" + newFile.getPath());
	}
	
	/**
	 * Picks the first free name of the form N_name in the same folder: if 0_B.java exists, B.java
	 * goes to 1_B.java. A failed rename throws at once without trying further names. The caller
	 * owns the returned file and must rename it back.
	 */
	public File renameFileToUniqName(File orig) throws VcsException
	{
		int attempt = 0;
		
		do
		{
			String newName = attempt + "_" + orig.getName();
			File newNameFile = new File(orig.getParentFile(), newName);

			if(! newNameFile.exists())
			{
				if(! orig.renameTo(newNameFile))
					throw new VcsException("Error renameing: " + orig.getPath() + " to: " + newNameFile.getPath());
				else
					return newNameFile;
			}			
		}
		while(++attempt <= MAX_RENAME_TRIES);
		
		throw new VcsException("Error trying to rename: " + orig.getPath() + "To may temp files already exist!");
	}


	/**
	 * Directories go through the same AccuMove steps as files, so an existing directory at the new
	 * name is also moved aside and back.
	 */
	public void renameDirectory(String path, String newName, Object params) throws VcsException
	{
		if(LOG.isDebugEnabled())
			LOG.debug("enter: renameDirectory(path='" + path + "' newName='" + newName + "')");

		AccuMove(path, null, newName);
	}

	public void moveAndRenameDirectory(String path, String newParentPath, String newName, Object params) throws VcsException
	{
		if(LOG.isDebugEnabled())
			LOG.debug("enter: moveDirectory(path='" + path + "' newParentPath='" + newParentPath + "')");

		AccuMove(path, newParentPath, newName);
	}

	/**
	 * After the move, a check-in of the file at newParentPath/newName records the comment under
	 * its new location.
	 */
	public void moveRenameAndCheckInFile(String filePath, String newParentPath, String newName, Object comment) throws VcsException
	{
		if(LOG.isDebugEnabled())
			LOG.debug("enter: moveRenameAndCheckInFile(filePath='" + filePath + "' newFilePath='" + newParentPath + "', newName='" + newName + "')");

		AccuMove(filePath, newParentPath, newName);
				
		File f = new File(newParentPath, newName);
		checkinFile(f.getPath(), comment);
	}

	/**
	 * Runs "defunct <name>" in the parent folder, with no check that the file is still on disk.
	 */
	public void removeFile(String path, Object params) throws VcsException
	{
		if(LOG.isDebugEnabled())
			LOG.debug("enter: removeFile(filePath='" + path + "')");

		File f = new File(path);
		String[] command	= {"defunct", f.getName()};

		accuRevExec(command, f.getParentFile());
	}

	/**
	 * A directory is removed with the same command as a file.
	 */
	public void removeDirectory(String path, Object params) throws VcsException
	{
		if(LOG.isDebugEnabled())
			LOG.debug("enter: removeDirectory(path='" + path + "')");

		removeFile(path, params);
	}
	
	/**
	 * Both checks throw through error(), so no command runs for a missing item. For example,
	 * folder /w/src with a missing X.java gives "File /w/src/X.java not found on disk" on a system
	 * that uses '/'.
	 */
	public void addFile (String folderPath, String fileName, Object comment) throws VcsException
	{
		LOG.debug("enter: addFile(folderPath='" + folderPath + "' name='" + fileName + "')");
		File ioFolder = new File(folderPath);
		
		if(!ioFolder.exists())
			error(FOLDER_NOT_FOUND_ON_DISK, folderPath);

		File ioFile = new File(ioFolder, fileName);
		if(! ioFile.exists())
			error(FILE_NOT_FOUND_ON_DISK, folderPath + SEP + fileName);

		String commentText = (String)comment;
		String[] command = {"add", "-c", String.valueOf(commentText), ioFile.getName()};

		accuRevExec(command, ioFolder);
	}

	/**
	 * Only the parent folder is checked on disk; "add -O <name>" then runs inside it, and no
	 * comment is passed.
	 */
	public void addDirectory (String parentPath, String name, Object params) throws VcsException
	{
		if(LOG.isDebugEnabled())
			LOG.debug("enter: addDirectory(parentPath='" + parentPath + "' name='" + name + "')");
		
		File ioFolder = new File(parentPath);
		if(! ioFolder.exists())
			error(FOLDER_NOT_FOUND_ON_DISK, parentPath);
	
		String[] command = {"add", "-O", name};
	
		accuRevExec(command, ioFolder);
	}
	
	public String getComponentName()
	{
		return "AccuRevVcs";
	}
	
	public Configurable getConfigurable()
	{
		return new AccuRevConfigurable(fMyProject);
	}

	public AbstractVcsCapabilities getCapabilities()
	{
		return myAbstractVcsCapabilities;
	}

	/**
	 * Always throws, so callers rely on it to stop: FOLDER_NOT_FOUND_ON_DISK with "/w" gives
	 * "Folder /w was not found on disk".
	 */
	private void error(String message, String arg) throws VcsException
	{
		throw new VcsException( MessageFormat.format(message, arg) );
	}


	/**
	 * Builds the output pane and its styles and registers it at the bottom under TOOL_WINDOW_ID.
	 * It then loads the icon from a resource next to this class, keeps the pane's document for
	 * writeToToolWin, and adds a right-click menu with Clear.
	 */
	private void initToolWindow() {
		ToolWindowManager toolWindowManager = ToolWindowManager.getInstance(fMyProject);
		fContentPanel = new JPanel(new BorderLayout());
		fTextArea = new JTextPane();
        fTextArea.setEditable(false);
        
        //create some styles
        Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);

        // ITALIC and BOLD derive from REGULAR, which derives from the default style, so all three
        // get the font set on the default style.
        Style regular = fTextArea.addStyle(REGULAR, def);
        StyleConstants.setFontFamily(def, "SansSerif");

        Style s = fTextArea.addStyle(ITALIC, regular);
        StyleConstants.setItalic(s, true);

        s = fTextArea.addStyle(BOLD, regular);
        StyleConstants.setBold(s, true);

		fContentPanel.add(new JScrollPane(fTextArea), BorderLayout.CENTER);

		fToolWindow = toolWindowManager.registerToolWindow(TOOL_WINDOW_ID, fContentPanel, ToolWindowAnchor.BOTTOM);

		//use icon
        URL iconUrl = getClass().getResource("acgui.jpg");
        Icon icn = new ImageIcon(iconUrl);
        fToolWindow.setIcon(icn);

        // writeToToolWin appends through this reference, so output depends on this assignment.
        fDocument = fTextArea.getDocument();
        
		JPopupMenu menu = new JPopupMenu();
		JMenuItem item = new JMenuItem("Clear");
		
		item.addActionListener
		(
			//	inner class
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e) 
					{
						// Empties the output shown in the pane.
						fTextArea.setText("");
					}
				}
		);
		
		menu.add(item);
	    
		fTextArea.addMouseListener
		(
			//	inner class
				new MouseAdapter()
				{ 
					// Both press and release are checked because isPopupTrigger reports the
					// trigger on only one of them, and which one differs by platform.
					public void mousePressed(MouseEvent mouseEvent)
					{
						maybeShowPopup(mouseEvent, menu);
					}
					
					public void mouseReleased(MouseEvent mouseEvent)
					{
						maybeShowPopup(mouseEvent, menu);
					}
				}
		);
	}

	
	/**
	 * Shows the menu at the click point inside the text pane.
	 */
	private void maybeShowPopup(MouseEvent e, JPopupMenu menu) {
			if (e.isPopupTrigger()) {
				menu.show(fTextArea, e.getX(), e.getY());
			}
	}
	

	/**
	 * Uses the same id as registration, so the window created in projectOpened is the one removed.
	 */
	private void unregisterToolWindow() {
		ToolWindowManager toolWindowManager = ToolWindowManager.getInstance(fMyProject);
		toolWindowManager.unregisterToolWindow(TOOL_WINDOW_ID);
	}

	/**
	 * Null until initComponent has run.
	 */
	public VcsConfiguration getConfiguration()
	{
		return fMyConfiguration;
	}

	public FileRenameProvider getFileRenamer()
	{
		return this;
	}

	public DirectoryRenameProvider getDirectoryRenamer()
	{
		return this;
	}

	public FileMoveProvider getFileMover()
	{
		return this;
	}

	public DirectoryMoveProvider getDirectoryMover()
	{
		return this;
	}

	/**
	 * Renames in place in the original folder, then checks in the file under its new name there
	 * with the given comment.
	 */
	public void renameAndCheckInFile(String filePath, String newName, Object comment) throws VcsException
	{
		LOG.debug("enter: renameFile(filePath='" + filePath + "' newName='" + newName + "')");

		AccuMove(filePath, null, newName);
		
		File f = new File(filePath);
		File fNew = new File(f.getParent(), newName);
		checkinFile(fNew.getPath(), comment);
	}

	/**
	 * Works with doActivateActions below, which marks all sources current in local history.
	 */
	public boolean supportsMarkSourcesAsCurrent()
	{
		return true;
	}

	/**
	 * File status comes from the IDE's local history services, not from the client.
	 */
	public FileStatusProvider getFileStatusProvider()
	{
		return LocalVcsServices.getInstance(myProject).getFileStatusProvider();
	}

	public UpToDateRevisionProvider getUpToDateRevisionProvider()
	{
		return LocalVcsServices.getInstance(myProject).getUpToDateRevisionProvider();	
	}
	
	/**
	 * A new wrapper is returned on every call; it keeps no state of its own.
	 */
	public CheckinEnvironment getCheckinEnvironment()
	{
		return new WorkAroundCheckinEnvironment();
	}

	//	Delegates every call to the local VCS checkin environment.
	private class WorkAroundCheckinEnvironment implements CheckinEnvironment
	{
		/**
		 * Each method here calls createCheckinEnvironment again rather than holding one
		 * environment across calls.
		 */
		public RefreshableOnComponent createAdditionalOptionsPanelForCheckinFile(Refreshable param)
		{
			return LocalVcsServices.getInstance(myProject).createCheckinEnvironment().createAdditionalOptionsPanelForCheckinFile(param);
		}
		
		public RefreshableOnComponent createAdditionalOptionsPanel(Refreshable panel, boolean committing)
		{
			return LocalVcsServices.getInstance(myProject).createCheckinEnvironment().createAdditionalOptionsPanel(panel, committing);
		}
		
		public RevisionsFactory getRevisionsFactory() 
		{
			return LocalVcsServices.getInstance(myProject).createCheckinEnvironment().getRevisionsFactory();
		}

		public AnAction[] getAdditionalActions(int param)
		{
			return LocalVcsServices.getInstance(myProject).createCheckinEnvironment().getAdditionalActions(param);
		}

		public RefreshableOnComponent createAdditionalOptionsPanelForCheckinProject(Refreshable panel)
		{
			return LocalVcsServices.getInstance(myProject).createCheckinEnvironment().createAdditionalOptionsPanelForCheckinProject(panel);
		}
		
		public ColumnInfo[] getAdditionalColumns(int param)
		{
			return LocalVcsServices.getInstance(myProject).createCheckinEnvironment().getAdditionalColumns(param);
		}

		public RollbackProvider createRollbackProviderOn(DataContext param)
		{
			return LocalVcsServices.getInstance(myProject).createCheckinEnvironment().createRollbackProviderOn(param);
		}
	
		public String getDefaultMessageFor(VirtualFile[] param)
		{
			return LocalVcsServices.getInstance(myProject).createCheckinEnvironment().getDefaultMessageFor(param);
		}

		/**
		 * A null file returns null without asking local services; every other method passes its
		 * arguments through unchanged.
		 */
		public DifferencesProvider createDifferencesProviderOn(Project project, VirtualFile file)
		{
			if(file == null)
				return null;
			else
				return LocalVcsServices.getInstance(myProject).createCheckinEnvironment().createDifferencesProviderOn(project, file);
		}

		public void onRefreshFinished()
		{
			LocalVcsServices.getInstance(myProject).createCheckinEnvironment().onRefreshFinished();
		}
		
		public void onRefreshStarted()
		{
			LocalVcsServices.getInstance(myProject).createCheckinEnvironment().onRefreshStarted();
		}
		
		public DifferenceType[] getAdditionalDifferenceTypes()
		{
			return LocalVcsServices.getInstance(myProject).createCheckinEnvironment().getAdditionalDifferenceTypes();
		}

		public VcsConfiguration getConfiguration()
		{
			return LocalVcsServices.getInstance(myProject).createCheckinEnvironment().getConfiguration();
		}
	}


	/**
	 * Returns true, so changes made outside the IDE are marked up to date.
	 */
	public boolean markExternalChangesAsUpToDate()
	{
		return true;
	}

	/**
	 * Marks all project sources current in local history under a fixed label.
	 */
	public void doActivateActions()
	{
		LocalVcs.getInstance(myProject).markSourcesAsCurrent("Mark Sources as Current: StarTeam Initialization");
	}
}
