/* Stand-in of the IDE's diff manager: its diff tool prints the request on the console. See README. */
package com.intellij.openapi.diff;

import java.io.IOException;

public class DiffManager {
	public static DiffManager getInstance() {
		return new DiffManager();
	}

	public DiffTool getDiffTool() {
		return new DiffTool() {
			public boolean canShow(SimpleDiffRequest request) {
				return true;
			}

			public void show(SimpleDiffRequest request) {
				System.out.println(request.myTitle);
				for (int i = 0; i < request.myContents.length; i++) {
					System.out.println("--- " + request.myContentTitles[i]);
					try {
						System.out.println(request.myContents[i].getText());
					} catch (IOException e) {
						System.out.println(e);
					}
				}
			}
		};
	}
}
