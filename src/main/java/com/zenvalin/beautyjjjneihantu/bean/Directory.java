/*
 * Holds one directory's name, its catalogue reference (fileUri, null for folders found on storage)
 * and three lists that other classes fill through the getters.
 */
package com.zenvalin.beautyjjjneihantu.bean;

import java.util.ArrayList;

/**
 * A directory: its folder's local items and, once downloaded, its item list.
 */
public class Directory {

	private String name;
	private String fileUri;
	/**
	 * Replaced, not copied, by Configure.unionDirectores, so a remote and a local directory can
	 * end up sharing one list.
	 */
	private ArrayList<LocalItem> localItems = new ArrayList<LocalItem>();
	private ArrayList<NetItem> netItems = new ArrayList<NetItem>();
	private ArrayList<NetItem> downloadItems = new ArrayList<NetItem>();

	public Directory(String name, String fileUri) {
		this.name = name;
		this.fileUri = fileUri;
	}

	public String getName() {
		return name;
	}

	public String getFileUri() {
		return fileUri;
	}

	public ArrayList<LocalItem> getLocalItems() {
		return localItems;
	}

	public void setLocalItems(ArrayList<LocalItem> localItems) {
		this.localItems = localItems;
	}

	public ArrayList<NetItem> getNetItems() {
		return netItems;
	}

	public void setNetItems(ArrayList<NetItem> netItems) {
		this.netItems = netItems;
	}

	public ArrayList<NetItem> getDownloadItems() {
		return downloadItems;
	}

	public int getLocalItemCount() {
		return localItems.size();
	}

	/**
	 * This is 0 until an item list has been read, and ImagesActivity then falls back to the local
	 * count.
	 */
	public int getNetItemCount() {
		return netItems.size();
	}
}
