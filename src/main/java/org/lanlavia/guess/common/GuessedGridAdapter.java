/*
 * Adapts a list of guessed levels to grid cells, each showing the level's picture from assets,
 * loaded through the activity's image loader and options, with the level's answer beneath it. Item
 * ids are positions.
 */
package org.lanlavia.guess.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.lanlavia.guess.share.data.GuessItem;

/**
 * The guessed grid: a cell a guessed level, its picture over its answer.
 */
public class GuessedGridAdapter extends BaseAdapter {
    final GuessedActivity activity;
    private final List<GuessItem> items;

    public GuessedGridAdapter(GuessedActivity activity, List<GuessItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getGuessItem(position);
    }

    public GuessItem getGuessItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View layout, ViewGroup parent) {
        if (null == layout) {
            // A cell offered by the grid is reused, and inflating with the parent but false sizes
            // a new cell for the grid without attaching it twice.
            layout = activity.getLayoutInflater().inflate(R.layout.grid_item, parent, false);
        }
        GuessItem item = getGuessItem(position);
        ImageView img = (ImageView) layout.findViewById(R.id.grid_image);
        activity.imageLoader.displayImage("assets://" + item.id + ".png", img, activity.displayOptions);
        TextView text = (TextView) layout.findViewById(R.id.grid_text);
        // The answer is set on every call, so a reused cell never keeps the previous item's text.
        text.setText(item.anwser);
        return layout;
    }
}
