/*
 * Loads tab-separated lines from the bundled asset alldb.txt once into an in-memory map from id to
 * raw JSON. It parses a single entry into a Subject only when that entry is asked for. The single
 * instance is created lazily and keeps the first Context it was given.
 */
package org.lanlavia.guess.share.data;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class DoubanData {
	private static DoubanData sDoubanData;

	/**
	 * Holds unparsed JSON text, keyed by the first field of each line; a repeated key keeps the
	 * later line.
	 */
	Map<String, String> lists = new HashMap<String, String>();
	Context mContext;

	private DoubanData(Context context) {
		mContext = context;

		BufferedReader bfr = null;
		try {
			InputStream dbdatais = mContext.getAssets().open("alldb.txt");
			InputStreamReader isr = new InputStreamReader(dbdatais);
			bfr = new BufferedReader(isr);
			String line;
			while ((line = bfr.readLine()) != null) {
				// Only the first two tab-separated fields are used; extra fields are ignored.
				String[] info = line.split("\t");
				String mid = info[0];
				String json = info[1];
				lists.put(mid, json);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bfr != null) {
				try {
					bfr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static DoubanData getInstance(Context context) {
		if (sDoubanData == null) {
			sDoubanData = new DoubanData(context);
		}
		return sDoubanData;
	}

	/**
	 * Parses on every call with a new Gson; an id that is not in the map gives a null string, so
	 * Gson returns null.
	 */
	public Subject getSubject(String mid) {
		String json = lists.get(mid);
		return new Gson().fromJson(json, Subject.class);
	}
}
