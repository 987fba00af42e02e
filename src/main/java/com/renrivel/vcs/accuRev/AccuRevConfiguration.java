/*
 * Holds a project's AccuRev settings as public fields, the client command to run and the project
 * root folder, inside a project component whose lifecycle methods do nothing and whose name is
 * fixed.
 */
package com.renrivel.vcs.accuRev;

import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.vcs.VcsConfiguration;

/**
 * AccuRev settings of a project: the client to run and the top of the AccuRev project.
 */
public class AccuRevConfiguration implements ProjectComponent, VcsConfiguration
{
	// "accurev" is found through PATH.
	public String ACCU_REV_CLIENT = "accurev";

	// AccuRevVcs.projectOpened fills an empty value in.
	public String PROJ_ROOT_FOLDER = "";

	public void initComponent()
	{
	}

	public void disposeComponent()
	{
	}

	public void projectOpened()
	{
	}

	public void projectClosed()
	{
	}

	public String getComponentName()
	{
		return "AccuRevConfiguration";
	}
}
