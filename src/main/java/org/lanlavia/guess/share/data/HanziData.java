/*
 * Reads the bundled asset 498hanzi.txt once and splits it into a flat list of single characters,
 * in file order. The list lives in a lazily created singleton that keeps the first Context it was
 * given.
 */
package org.lanlavia.guess.share.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.lanlavia.util.AppLog;

public class HanziData {
	private static HanziData sHanziData;
	private static final String TAG = HanziData.class.getSimpleName();

	/**
	 * The same list object is returned to every caller, so any change a caller makes to it is seen
	 * by all later callers.
	 */
	ArrayList<Character> mData = new ArrayList<Character>();
	Context mContext;

	private HanziData(Context context) {
		mContext = context;
		init();
	}
	
	public static HanziData getInstance(Context context) {
		if (sHanziData == null) {
			sHanziData = new HanziData(context);
		}
		return sHanziData;
	}
	
	public ArrayList<Character> getDataList() {
		return mData;
	}

	/**
	 * Runs only once, from the constructor; an IOException partway through leaves the characters
	 * read so far in the list.
	 */
	private void init() {
		BufferedReader bfr = null;
		try {
			InputStream dbdatais = mContext.getAssets().open("498hanzi.txt");
			InputStreamReader isr = new InputStreamReader(dbdatais);
			bfr = new BufferedReader(isr);
			String line;
			while ((line = bfr.readLine()) != null) {
				AppLog.log(TAG, "line: " + line);
				// readLine drops line breaks, so a file with the lines "ab" and "c" gives the list
				// a, b, c.
				char[] chs = line.toCharArray();
				for (Character ch : chs) {
					mData.add(ch);
				}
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
}
