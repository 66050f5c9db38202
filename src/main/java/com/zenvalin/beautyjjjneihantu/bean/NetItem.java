package com.zenvalin.beautyjjjneihantu.bean;

/**
 * An entry of a directory's item list on the content server.
 */
public class NetItem {

	private String name;
	private String url;
	private String description;

	public NetItem(String name, String url, String description) {
		this.name = name;
		this.url = url;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}
}
