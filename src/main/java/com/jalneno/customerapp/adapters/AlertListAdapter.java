/*
 * Backs a dialog's list of buttons: each row shows one label from the list, and a tap calls the
 * dialog's OnButtonItemClick with that row's index.
 */
package com.jalneno.customerapp.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.AppDialog;

import java.util.List;

/**
 * One row per button label of an AppDialog; tapping a row reports its position.
 */
public class AlertListAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<String> buttons;
    private final AppDialog.OnButtonItemClick onButtonItemClick;

    public AlertListAdapter(Activity activity, List<String> buttons, AppDialog.OnButtonItemClick onButtonItemClick) {
        this.activity = activity;
        this.buttons = buttons;
        this.onButtonItemClick = onButtonItemClick;
    }

    @Override
    public int getCount() {
        // A null list yields no rows instead of failing, and the list view then asks getItem and
        // getView for nothing.
        return buttons == null ? 0 : buttons.size();
    }

    @Override
    public Object getItem(int position) {
        return buttons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their inflated view; only the text and the listener are replaced
        // below.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.alert_list_item, parent, false);
        }
        TextView button = convertView.findViewById(R.id.alert_list_button);
        button.setText(buttons.get(position));
        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonItemClick.onButtonClick(position);
            }
        });
        return convertView;
    }
}
