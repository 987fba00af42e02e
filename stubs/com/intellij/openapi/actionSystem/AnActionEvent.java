/* Stand-in of the IDE's action event: see README. */
package com.intellij.openapi.actionSystem;

public class AnActionEvent {
	private DataContext myDataContext;
	private Presentation myPresentation;

	public AnActionEvent(DataContext dataContext, Presentation presentation) {
		myDataContext = dataContext;
		myPresentation = presentation;
	}

	public DataContext getDataContext() {
		return myDataContext;
	}

	public Presentation getPresentation() {
		return myPresentation;
	}
}
