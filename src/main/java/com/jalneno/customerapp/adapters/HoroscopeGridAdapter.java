/*
 * Binds HoroscopeItem entries to grid cells built from a layout resource chosen by the caller,
 * which must contain item_text and item_image. Each cell shows the item's title, and its icon is
 * loaded with Glide from Integer.valueOf(getTitleIcon()), which Glide treats as a resource id.
 * Cells reuse recycled views, and the two child views are cached in a RecordHolder tag.
 */
package com.jalneno.customerapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.utils.HoroscopeItem;

import java.util.List;

public class HoroscopeGridAdapter extends ArrayAdapter<HoroscopeItem> {
    private Activity context;
    private int layoutResourceId;
    /**
     * getView reads items from this field directly rather than through getItem.
     */
    private List<HoroscopeItem> data = null;

    public HoroscopeGridAdapter(Activity context, int layoutResourceId, List<HoroscopeItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        RecordHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            // Passing parent with attachToRoot false applies the layout's params against the grid
            // without adding the view; the adapter view adds it itself.
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new RecordHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.item_text);
            holder.imageItem = (ImageView) convertView.findViewById(R.id.item_image);

            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        HoroscopeItem item = data.get(position);
        holder.txtTitle.setText(item.getTitleName());
        // Glide is tied to the image view's context, and each bind sets a new image into the
        // recycled view.
        Glide.with(holder.imageItem.getContext())
                .load(Integer.valueOf(item.getTitleIcon()))
                .into(holder.imageItem);
        return convertView;
    }

    /**
     * Static, so the cached holder keeps no reference to the adapter.
     */
    static class RecordHolder {
        ImageView imageItem;
        TextView txtTitle;
    }
}
