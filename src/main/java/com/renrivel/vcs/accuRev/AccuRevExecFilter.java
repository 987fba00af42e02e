/*
 * Limits a file chooser to folders, so the user can still browse, and to files named exactly
 * accurev or accurev.exe; the match is case-sensitive and ignores the rest of the path.
 */
package com.renrivel.vcs.accuRev;

import java.io.File;

import javax.swing.filechooser.FileFilter;

	/**
	 * Accepts directories and the AccuRev client, accurev or accurev.exe. Null is rejected.
	 */
	class AccuRevExecFilter extends FileFilter
	{
		//Accept directories and the client.
		public boolean accept(File f) 
		{
			if (f != null && (f.isDirectory() || f.getName().equals("accurev") || f.getName().equals("accurev.exe")))
				return true;

			return false;
		}

		//The description of this filter
		public String getDescription()
		{
			return "AccuRev client";
		}
	}
