/*
 * Adapts every level to a numbered grid cell that shows the level's picture up to the activity's
 * maxLevel and the locked image past it. Item ids are positions.
 */
package org.lanlavia.guess.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.lanlavia.guess.share.data.GuessItem;

/**
 * The level grid: a cell a level with its number, its picture up to the activity's maxLevel and
 * the locked picture past it.
 */
public class LevelGridAdapter extends BaseAdapter {
    final LevelActivity activity;
    private final ArrayList<GuessItem> items;

    public LevelGridAdapter(LevelActivity activity, ArrayList<GuessItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View layout, ViewGroup parent) {
        if (null == layout) {
            layout = activity.getLayoutInflater().inflate(R.layout.grid_item, parent, false);
        }
        String uri = position <= activity.maxLevel
                ? "assets://" + items.get(position).id + ".png"
                : "drawable://" + R.drawable.bg_gallery_item_normal;
        ImageView img = (ImageView) layout.findViewById(R.id.grid_image);
        activity.imageLoader.displayImage(uri, img, activity.displayOptions);
        TextView text = (TextView) layout.findViewById(R.id.grid_text);
        // Labels count from 1 and are set on every call, so a reused cell is renumbered.
        text.setText(String.valueOf(position + 1));
        return layout;
    }
}
