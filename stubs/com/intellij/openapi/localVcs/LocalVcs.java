/* Stand-in of the IDE's local history, the record of up-to-date content: see README. */
package com.intellij.openapi.localVcs;

import com.intellij.openapi.project.Project;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class LocalVcs {
	private Project myProject;
	// absolute path -> recorded content; a folder records no content
	private Map myRecords = new HashMap();

	public LocalVcs(Project project) {
		myProject = project;
	}

	public static LocalVcs getInstance(Project project) {
		return (LocalVcs)project.getService(LocalVcs.class);
	}

	public void markSourcesAsCurrent(String label) {
		myRecords.putAll(snapshot(new File(myProject.getProjectFile().getParent().getPath())));
	}

	public Map getRecords() {
		return myRecords;
	}

	/**
	 * The file, or the folder and everything under it, by path in sorted order with its content;
	 * names starting with "." are left out.
	 */
	public static Map snapshot(File file) {
		Map result = new TreeMap();
		try {
			result.put(file.getPath(), file.isDirectory() ? new byte[0] : Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		File[] children = file.listFiles();
		if (children != null) {
			Arrays.sort(children);
			for (int i = 0; i < children.length; i++)
				if (!children[i].getName().startsWith("."))
					result.putAll(snapshot(children[i]));
		}
		return result;
	}
}
