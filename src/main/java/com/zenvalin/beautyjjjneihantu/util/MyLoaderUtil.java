package com.zenvalin.beautyjjjneihantu.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import dalvik.system.DexClassLoader;

/**
 * Loads a class from a jar in the app's assets.
 */
public class MyLoaderUtil {

	private static MyLoaderUtil myLoaderUtil;

	public static MyLoaderUtil Sigleton() {
		if (myLoaderUtil == null) {
			myLoaderUtil = new MyLoaderUtil();
		}
		return myLoaderUtil;
	}

	/** Copies the jar to private storage and loads the class from it; null when either is missing. */
	public Class<?> loadClass(Context context, String className, String jarName) {
		File dexDir = context.getDir("dex", Context.MODE_PRIVATE);
		File jar = new File(dexDir, jarName);
		try {
			InputStream in = context.getAssets().open(jarName);
			FileOutputStream out = new FileOutputStream(jar);
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
			return new DexClassLoader(jar.getPath(), dexDir.getPath(), null,
					context.getClassLoader()).loadClass(className);
		} catch (IOException e) {
			return null;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
