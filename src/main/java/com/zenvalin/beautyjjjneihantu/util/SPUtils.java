/*
 * Static helpers over one private preferences file. get returns null for an absent key, and put
 * uses commit, which writes before returning; put ignores commit's result.
 */
package com.zenvalin.beautyjjjneihantu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in SharedPreferences.
 */
public class SPUtils {

	private static final String FILE_NAME = "share_data";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void put(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}

	public static boolean contains(Context context, String key) {
		return preferences(context).contains(key);
	}

	public static String get(Context context, String key) {
		return preferences(context).getString(key, null);
	}
}
