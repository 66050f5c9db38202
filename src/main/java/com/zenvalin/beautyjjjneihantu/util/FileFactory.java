/*
 * Maps the app's directories onto files and hands results to listeners synchronously, on the
 * calling thread. readLocalDirectories builds one Directory per subfolder of the app folder, and
 * readAssetDirectories builds one per catalogue line; Configure then merges the two kinds. The
 * remaining methods delete a folder, decode a stored image and write private files.
 */
package com.zenvalin.beautyjjjneihantu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.zenvalin.beautyjjjneihantu.bean.Directory;
import com.zenvalin.beautyjjjneihantu.bean.LocalItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's files: one folder per directory under the app's folder on external storage, the
 * catalogue of remote directories in the assets, and item lists in internal storage.
 */
public class FileFactory {

	private static FileFactory fileFactory;

	public static FileFactory Sigleton() {
		if (fileFactory == null) {
			fileFactory = new FileFactory();
		}
		return fileFactory;
	}

	public interface ReadLocalDirectoryListener {
		public void onSuccess(ArrayList<Directory> localDirectories);
	}

	public interface ReadAssetDirectoriesListener {
		public void onSuccess(ArrayList<Directory> netDirectories);
	}

	/** The folder of the directory of that name; "" gives the app's folder. */
	public File getFolder(String name) {
		return new File(Environment.getExternalStorageDirectory(), "beautyjjjneihantu/" + name);
	}

	public void readLocalDirectories(ReadLocalDirectoryListener listener) {
		ArrayList<Directory> directories = new ArrayList<Directory>();
		// listFiles gives null when the app folder is missing, which yields an empty list.
		File[] folders = getFolder("").listFiles();
		if (folders != null) {
			// Sorted by path, so directories and their items come out in name order, for example
			// 旅行/0.png before 旅行/1.png.
			Arrays.sort(folders);
			for (File folder : folders) {
				File[] files = folder.listFiles();
				// Plain files at the top level list as null and are skipped; an empty subfolder
				// still becomes a directory with 0 items.
				if (files != null) {
					Arrays.sort(files);
					Directory directory = new Directory(folder.getName(), null);
					for (File file : files) {
						directory.getLocalItems().add(new LocalItem(file.getName(), file.getPath(), null));
					}
					directories.add(directory);
				}
			}
		}
		listener.onSuccess(directories);
	}

	/** The catalogue: a line per remote directory, its name and its item-list file split by a tab. */
	public void readAssetDirectories(Context context, ReadAssetDirectoriesListener listener) {
		ArrayList<Directory> directories = new ArrayList<Directory>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open("directories.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] entry = line.split("\t");
				// split drops trailing empty fields, so a line ending in a tab after the name
				// gives one field and is skipped, as are lines with three fields.
				if (entry.length == 2) {
					directories.add(new Directory(entry[0], entry[1]));
				}
			}
			reader.close();
		} catch (IOException e) {
			// On a read error the listener still gets the directories read so far.
			e.printStackTrace();
		}
		listener.onSuccess(directories);
	}

	public void delete(String name) {
		File folder = getFolder(name);
		File[] files = folder.listFiles();
		if (files != null) {
			// Files go first, because File.delete fails on a folder that still has entries.
			for (File file : files) {
				file.delete();
			}
		}
		folder.delete();
	}

	public Bitmap readFromSD(LocalItem item) {
		return BitmapFactory.decodeFile(item.getPath());
	}

	public void saveToInternal(Context context, byte[] data, String name) {
		try {
			// MODE_PRIVATE without append replaces any earlier file of that name.
			FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
			out.write(data);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
