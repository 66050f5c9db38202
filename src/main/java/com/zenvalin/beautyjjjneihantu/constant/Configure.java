/*
 * Keeps process-wide state in one lazily created instance that screens, parsers and utilities read
 * and write. Directories come in two lists, remote from the catalogue and local from storage, and
 * unionDirectores merges them into the list the grid shows. The ad fields stay false or 0 until
 * ConfigParser sets them, so a failed configuration read leaves all three show flags false.
 */
package com.zenvalin.beautyjjjneihantu.constant;

import android.app.Activity;

import com.zenvalin.beautyjjjneihantu.bean.Directory;
import com.zenvalin.beautyjjjneihantu.bean.LocalItem;

import java.util.ArrayList;

/**
 * The app's state: the current screen, the theme colour, the directories and the ad settings
 * that the remote configuration gives (none until it is read).
 */
public class Configure {

	/**
	 * Static, so every Singleton call shares it; tests clear it by reflection to start fresh.
	 */
	private static Configure configure;

	private Activity activity;
	private String color;
	private ArrayList<Directory> localDirectories = new ArrayList<Directory>();
	private ArrayList<Directory> remoteDirectories = new ArrayList<Directory>();
	/**
	 * Cleared and refilled in place, so a reference obtained from getDirectories stays current
	 * after a merge.
	 */
	private ArrayList<Directory> directories = new ArrayList<Directory>();
	/**
	 * ImagesActivity reads this in onCreate and dereferences it at once, so it must be set before
	 * that screen starts.
	 */
	private Directory selectedDirectory;

	private boolean showBanner;
	private int bannerType;
	private boolean showInterstitialAd;
	private int interstitialAdStep;
	private int chaPingType;
	private boolean showFirstChaPing;
	private int firstChaPingType;

	public static Configure Singleton() {
		if (configure == null) {
			configure = new Configure();
		}
		return configure;
	}

	/**
	 * One entry per directory name: the remote directories, each holding the local items of the
	 * local directory of its name, then the local directories that no remote one names.
	 */
	public void unionDirectores() {
		// Example: remote [A, B] and local [B with 3 items, C] give [A with 0, B with those 3, C].
		// Remote order comes first, then unmatched locals in their own order.
		directories.clear();
		directories.addAll(remoteDirectories);
		for (Directory remote : remoteDirectories) {
			// Reset on each call, so the items of a folder deleted since the last merge do not
			// linger on its remote directory.
			remote.setLocalItems(new ArrayList<LocalItem>());
		}
		for (Directory local : localDirectories) {
			Directory same = null;
			// There is no break, so if two remote directories share a name, the last one gets the
			// local items.
			for (Directory remote : remoteDirectories) {
				if (remote.getName().equals(local.getName())) {
					same = remote;
				}
			}
			if (same == null) {
				directories.add(local);
			} else {
				// The remote entry takes the local list object itself, so items added through
				// either directory show in both.
				same.setLocalItems(local.getLocalItems());
			}
		}
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public ArrayList<Directory> getLocalDirectories() {
		return localDirectories;
	}

	public void setLocalDirectories(ArrayList<Directory> localDirectories) {
		this.localDirectories = localDirectories;
	}

	public ArrayList<Directory> getRemoteDirectories() {
		return remoteDirectories;
	}

	public void setRemoteDirectories(ArrayList<Directory> remoteDirectories) {
		this.remoteDirectories = remoteDirectories;
	}

	public ArrayList<Directory> getDirectories() {
		return directories;
	}

	public Directory getSelectedDirectory() {
		return selectedDirectory;
	}

	public void setSelectedDirectory(Directory selectedDirectory) {
		this.selectedDirectory = selectedDirectory;
	}

	public boolean isShowBanner() {
		return showBanner;
	}

	public void setShowBanner(boolean showBanner) {
		this.showBanner = showBanner;
	}

	public int getBannerType() {
		return bannerType;
	}

	public void setBannerType(int bannerType) {
		this.bannerType = bannerType;
	}

	public boolean isShowInterstitialAd() {
		return showInterstitialAd;
	}

	public void setShowInterstitialAd(boolean showInterstitialAd) {
		this.showInterstitialAd = showInterstitialAd;
	}

	public int getInterstitialAdStep() {
		return interstitialAdStep;
	}

	public void setInterstitialAdStep(int interstitialAdStep) {
		this.interstitialAdStep = interstitialAdStep;
	}

	public int getChaPingType() {
		return chaPingType;
	}

	public void setChaPingType(int chaPingType) {
		this.chaPingType = chaPingType;
	}

	public boolean isShowFirstChaPing() {
		return showFirstChaPing;
	}

	public void setShowFirstChaPing(boolean showFirstChaPing) {
		this.showFirstChaPing = showFirstChaPing;
	}

	public int getFirstChaPingType() {
		return firstChaPingType;
	}

	public void setFirstChaPingType(int firstChaPingType) {
		this.firstChaPingType = firstChaPingType;
	}
}
