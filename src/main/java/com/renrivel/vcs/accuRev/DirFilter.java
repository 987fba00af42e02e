package com.renrivel.vcs.accuRev;

import java.io.File;

import javax.swing.filechooser.FileFilter;

	/**
	 * Accepts directories only. Null is rejected.
	 */
	class DirFilter extends FileFilter
	{
		//Accept directories only.
		public boolean accept(File f) 
		{
			if (f != null && f.isDirectory())
				return true;

			return false;
		}

		//The description of this filter
		public String getDescription()
		{
			return "Project directory";
		}
	}
