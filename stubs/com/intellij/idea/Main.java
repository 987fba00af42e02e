/* Stand-in of the IDE's start, the IDE's part and no more: opens a project with the plug-in's
 * components from META-INF/plugin.xml and runs commands read from standard input. See README. */
package com.intellij.idea;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataConstants;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.localVcs.LocalVcs;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vcs.AbstractVcs;
import com.intellij.openapi.vcs.VcsManager;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Main {
	private static Map ourActions = new HashMap();

	/**
	 * Opens the project named by the first argument, runs each line from Messages.readLine as a
	 * command until it gives null, then closes the project and exits with 0; IntelliJ IDEA's own
	 * Main instead starts the whole IDE and reads no commands.
	 */
	public static void main(String[] args) throws Exception {
		Project project = open(args[0]);
		String line;
		while ((line = Messages.readLine()) != null)
			execute(project, line);
		close(project);
		System.exit(0);
	}

	/**
	 * Makes and registers each project component of plugin.xml, calls initComponent on each, then
	 * projectOpened, and activates the VCS; makes each action.
	 */
	public static Project open(String projectFilePath) throws Exception {
		Project project = new Project(projectFilePath);
		Document plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(Main.class.getResourceAsStream("/META-INF/plugin.xml"));
		NodeList classes = plugin.getElementsByTagName("implementation-class");
		for (int i = 0; i < classes.getLength(); i++) {
			Class componentClass = Class.forName(classes.item(i).getTextContent().trim());
			Object component;
			try {
				component = componentClass.getConstructor(new Class[] {Project.class}).newInstance(new Object[] {project});
			} catch (NoSuchMethodException e) {
				component = componentClass.getConstructor(new Class[0]).newInstance(new Object[0]);
			}
			project.registerComponent(componentClass, component);
		}
		for (Iterator i = project.getComponents().iterator(); i.hasNext();)
			((ProjectComponent)i.next()).initComponent();
		for (Iterator i = project.getComponents().iterator(); i.hasNext();)
			((ProjectComponent)i.next()).projectOpened();
		AbstractVcs vcs = VcsManager.getInstance(project).getActiveVcs();
		if (vcs != null && vcs.supportsMarkSourcesAsCurrent())
			vcs.doActivateActions();
		NodeList actions = plugin.getElementsByTagName("action");
		for (int i = 0; i < actions.getLength(); i++) {
			Element action = (Element)actions.item(i);
			ourActions.put(action.getAttribute("id"), Class.forName(action.getAttribute("class")).getConstructor(new Class[0]).newInstance(new Object[0]));
		}
		return project;
	}

	public static void close(Project project) {
		for (Iterator i = project.getComponents().iterator(); i.hasNext();)
			((ProjectComponent)i.next()).projectClosed();
		for (Iterator i = project.getComponents().iterator(); i.hasNext();)
			((ProjectComponent)i.next()).disposeComponent();
	}

	/**
	 * Runs one command line; paths are relative to the project folder.
	 */
	public static void execute(Project project, String line) {
		String[] words = line.trim().split("\\s+");
		File folder = new File(project.getProjectFile().getParent().getPath());
		File file = words.length > 1 ? new File(folder, words[1]).toPath().normalize().toFile() : null;
		AbstractVcs vcs = VcsManager.getInstance(project).getActiveVcs();
		try {
			if (words[0].length() == 0)
				return;
			else if (words[0].equals("rename"))
				move(project, vcs, file, new File(file.getParentFile(), words[2]), true);
			else if (words[0].equals("move"))
				move(project, vcs, file, new File(new File(folder, words[2]).toPath().normalize().toFile(), file.getName()), false);
			else if (words[0].equals("delete")) {
				if (file.isDirectory())
					vcs.removeDirectory(file.getPath(), null);
				else
					vcs.removeFile(file.getPath(), null);
				delete(file);
				moveRecords(project, file, null);
			}
			else if (words[0].equals("settings"))
				settings(vcs);
			else if (ourActions.containsKey(words[0]))
				perform(project, vcs, words[0], file, folder);
			else
				System.out.println("Unknown command: " + words[0]);
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	private static void perform(final Project project, AbstractVcs vcs, String id, File file, File folder) {
		final VirtualFile virtualFile = file == null ? null : new VirtualFile(file);
		AnAction action = (AnAction)ourActions.get(id);
		AnActionEvent event = new AnActionEvent(new DataContext() {
			public Object getData(String dataId) {
				if (DataConstants.PROJECT.equals(dataId))
					return project;
				if (DataConstants.VIRTUAL_FILE.equals(dataId))
					return virtualFile;
				return DataConstants.IS_MODAL_CONTEXT.equals(dataId) ? Boolean.FALSE : null;
			}
		}, new Presentation());
		action.update(event);
		if (!event.getPresentation().isEnabled() || !event.getPresentation().isVisible()) {
			System.out.println(id + " is disabled");
			return;
		}
		boolean markChanges = vcs != null && vcs.markExternalChangesAsUpToDate();
		Map before = markChanges ? LocalVcs.snapshot(folder) : null;
		action.actionPerformed(event);
		if (markChanges) {
			Map after = LocalVcs.snapshot(folder);
			for (Iterator i = after.entrySet().iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry)i.next();
				if (!before.containsKey(entry.getKey()) || !Arrays.equals((byte[])before.get(entry.getKey()), (byte[])entry.getValue()))
					LocalVcs.getInstance(project).getRecords().put(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * Renames or moves on disk with the local-history records, then tells the VCS.
	 */
	private static void move(Project project, AbstractVcs vcs, File from, File to, boolean rename) throws Exception {
		if (!from.renameTo(to))
			throw new Exception("Cannot move " + from + " to " + to);
		moveRecords(project, from, to);
		String parent = to.getParent();
		if (to.isDirectory() && rename)
			vcs.getDirectoryRenamer().renameDirectory(from.getPath(), to.getName(), null);
		else if (to.isDirectory())
			vcs.getDirectoryMover().moveAndRenameDirectory(from.getPath(), parent, to.getName(), null);
		else if (rename)
			vcs.getFileRenamer().renameAndCheckInFile(from.getPath(), to.getName(), null);
		else
			vcs.getFileMover().moveRenameAndCheckInFile(from.getPath(), parent, to.getName(), null);
	}

	/**
	 * Moves the records of the path and everything under it to the new path; a null one drops them.
	 */
	private static void moveRecords(Project project, File from, File to) {
		Map records = LocalVcs.getInstance(project).getRecords();
		String path = from.getPath();
		for (Iterator i = new ArrayList(records.keySet()).iterator(); i.hasNext();) {
			String key = (String)i.next();
			if (key.equals(path) || key.startsWith(path + File.separator)) {
				Object content = records.remove(key);
				if (to != null)
					records.put(to.getPath() + key.substring(path.length()), content);
			}
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			delete(children[i]);
		file.delete();
	}

	/**
	 * The VCS's settings page, after reset(), in an OK/Cancel dialog; OK applies it when modified.
	 */
	private static void settings(AbstractVcs vcs) throws Exception {
		Configurable configurable = vcs.getConfigurable();
		JComponent component = configurable.createComponent();
		configurable.reset();
		int answer = JOptionPane.showConfirmDialog(null, component, vcs.getDisplayName(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (answer == JOptionPane.OK_OPTION && configurable.isModified())
			configurable.apply();
		configurable.disposeUIResources();
	}
}
