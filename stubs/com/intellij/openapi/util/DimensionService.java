/* Stand-in of the IDE's dimension service: sizes and places by key, in memory. See README. */
package com.intellij.openapi.util;

import java.awt.Dimension;
import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

public class DimensionService {
	private static final DimensionService ourInstance = new DimensionService();
	private Map mySizes = new HashMap();
	private Map myLocations = new HashMap();

	public static DimensionService getInstance() {
		return ourInstance;
	}

	public Dimension getSize(String key) {
		return (Dimension)mySizes.get(key);
	}

	public void setSize(String key, Dimension size) {
		mySizes.put(key, size);
	}

	public Point getLocation(String key) {
		return (Point)myLocations.get(key);
	}

	public void setLocation(String key, Point location) {
		myLocations.put(key, location);
	}
}
