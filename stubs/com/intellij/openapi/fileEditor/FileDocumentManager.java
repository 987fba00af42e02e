/* Stand-in of the IDE's document manager: there are no editors, so no unsaved documents. See README. */
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

public class FileDocumentManager {
	public static FileDocumentManager getInstance() {
		return new FileDocumentManager();
	}

	public void saveAllDocuments() {
	}

	public Document getCachedDocument(VirtualFile file) {
		return null;
	}
}
