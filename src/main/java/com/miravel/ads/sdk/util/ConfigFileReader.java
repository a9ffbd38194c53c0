/*
 * Reads and writes small UTF-8 text files in the app's private files directory, by bare file name.
 */
package com.miravel.ads.sdk.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 读写应用私有目录（files）中的配置文件
 */
public class ConfigFileReader {

	/**
	 * @return 文件内容，文件不存在时为 ""
	 */
	public static String readFile(String name, Context context) throws IOException {
		FileInputStream in;
		try {
			in = context.openFileInput(name);
		} catch (FileNotFoundException e) {
			// Only a missing file maps to an empty string, and read errors after the file is
			// opened still reach the caller as IOException.
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toString("utf-8");
	}

	public static void writeFile(String name, String text, Context context) throws IOException {
		// MODE_PRIVATE without append replaces the file's existing content.
		FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
		out.write(text.getBytes("utf-8"));
		out.close();
	}
}
