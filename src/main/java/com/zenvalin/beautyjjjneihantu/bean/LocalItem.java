/*
 * Immutable record of one stored image. The path is the file that FileFactory.readFromSD decodes,
 * and the description is null for items found by scanning folders.
 */
package com.zenvalin.beautyjjjneihantu.bean;

/**
 * An image file stored in a directory's folder.
 */
public class LocalItem {

	private String name;
	private String path;
	private String description;

	public LocalItem(String name, String path, String description) {
		this.name = name;
		this.path = path;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getDescription() {
		return description;
	}
}
