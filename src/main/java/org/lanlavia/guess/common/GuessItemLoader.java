/*
 * A lazily built list of levels, read once from assets/items.txt. Only the first getInstance
 * call's context opens the asset, and later calls return the same list.
 */
package org.lanlavia.guess.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.lanlavia.guess.share.data.GuessItem;

/**
 * Lazy singleton listing the levels of assets/items.txt in file order, one a line: id, tab,
 * answer, tab, version.
 */
public class GuessItemLoader {
    private static GuessItemLoader sLoader;

    private final ArrayList<GuessItem> items = new ArrayList<GuessItem>();

    private GuessItemLoader(Context context) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("items.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // For example, the line "a1<TAB>天下<TAB>2" gives id "a1", answer "天下" and version
                // 2.
                String[] fields = line.split("\t");
                GuessItem item = new GuessItem();
                item.id = fields[0];
                item.anwser = fields[1];
                // Only IOException is caught, so a line with fewer than three fields or a
                // non-numeric version throws out of the constructor and out of getInstance.
                item.version = Integer.parseInt(fields[2]);
                items.add(item);
            }
        } catch (IOException e) {
            // If reading fails partway, the levels read before the failure stay in the list.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static GuessItemLoader getInstance(Context context) {
        if (sLoader == null) {
            sLoader = new GuessItemLoader(context);
        }
        return sLoader;
    }

    public ArrayList<GuessItem> getItems() {
        // This returns the live list rather than a copy, so every caller shares the same list and
        // any change one makes is seen by the others.
        return items;
    }
}
