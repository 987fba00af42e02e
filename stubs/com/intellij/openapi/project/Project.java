/* Stand-in of the IDE's project: see README. */
package com.intellij.openapi.project;

import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A project made from its project file path, <folder>/<name>.ipr; the file need not exist.
 * Components are registered by the start, services are made on first use.
 */
public class Project {
	private File myFile;
	private Map myComponents = new LinkedHashMap();
	private Map myServices = new HashMap();

	public Project(String projectFilePath) {
		myFile = new File(projectFilePath).getAbsoluteFile().toPath().normalize().toFile();
	}

	public VirtualFile getProjectFile() {
		return new VirtualFile(myFile);
	}

	public VirtualFile getWorkspaceFile() {
		return new VirtualFile(new File(myFile.getParentFile(), myFile.getName().replaceFirst("\\.ipr$", "") + ".iws"));
	}

	public Object getComponent(Class componentClass) {
		return myComponents.get(componentClass);
	}

	public void registerComponent(Class componentClass, Object component) {
		myComponents.put(componentClass, component);
	}

	public Collection getComponents() {
		return myComponents.values();
	}

	/**
	 * The project's one instance of a service class, made with its Project constructor.
	 */
	public synchronized Object getService(Class serviceClass) {
		Object service = myServices.get(serviceClass);
		if (service == null) {
			try {
				service = serviceClass.getConstructor(new Class[] {Project.class}).newInstance(new Object[] {this});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			myServices.put(serviceClass, service);
		}
		return service;
	}
}
