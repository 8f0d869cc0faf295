/*
 * Backs a suggestion dropdown of SearchData entries, with each row showing the psychic name. The
 * filter matches the typed text as a prefix of the name, ignoring case, or of the external id
 * written as a string. It searches tempItems, a copy taken at construction, so every query scans
 * the full starting set even after the list on screen has shrunk. publishResults then clears the
 * adapter and adds the matches back. getItem and getCount read items, the list handed to the
 * constructor, rather than the copy.
 */
package com.jalneno.customerapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.models.response_model.PsychicSearchListDataResponseModel;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends ArrayAdapter<PsychicSearchListDataResponseModel.SearchData> {
    private List<PsychicSearchListDataResponseModel.SearchData> items;
    private Context context;
    private int resourceId;
    private List<PsychicSearchListDataResponseModel.SearchData> tempItems;
    private List<PsychicSearchListDataResponseModel.SearchData> suggestions;

    public SearchListAdapter(Context context, int resourceId, List<PsychicSearchListDataResponseModel.SearchData> items) {
        super(context, resourceId, items);

        this.items = items;
        this.context = context;
        this.resourceId = resourceId;
        // The snapshot is the only list the filter searches, so entries added to the adapter later
        // are never matched.
        this.tempItems = new ArrayList<PsychicSearchListDataResponseModel.SearchData>(items);
        this.suggestions = new ArrayList<PsychicSearchListDataResponseModel.SearchData>();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        try {
            if (convertView == null) {
                // The context must be an Activity. Any exception in this block is printed, and
                // convertView is returned as it stands.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(resourceId, parent, false);
            }

            PsychicSearchListDataResponseModel.SearchData item = getItem(position);

            TextView lblName = convertView.findViewById(R.id.tv_items);
            // A row shows only psychicName, and the id used for matching is never displayed.
            lblName.setText(item.psychicName);
        }catch (Exception e){e.printStackTrace();}

        return convertView;
    }

    @Nullable
    @Override
    public PsychicSearchListDataResponseModel.SearchData getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return searchingData;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever filtering changes the list.
        return position;
    }


    private Filter searchingData = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((PsychicSearchListDataResponseModel.SearchData) resultValue).psychicName;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty FilterResults with a count of 0, which
            // publishResults treats as no match and clears the list.
            if (constraint != null) {
                List<PsychicSearchListDataResponseModel.SearchData> suggestions = new ArrayList<PsychicSearchListDataResponseModel.SearchData>();

                for (PsychicSearchListDataResponseModel.SearchData data : tempItems) {
                    // Both sides are lower-cased for the name check. The id is turned into text
                    // with String.valueOf, so a query of "12" matches an id of 1234, and "jo"
                    // matches "John".
                    if (data.psychicName.toLowerCase().startsWith(constraint.toString().toLowerCase()) ||
                    String.valueOf(data.psychicExtID).startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(data);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast happens before the count check, but filterList is only iterated when count
            // > 0, which means the values were set.
            ArrayList<PsychicSearchListDataResponseModel.SearchData> filterList = (ArrayList<PsychicSearchListDataResponseModel.SearchData>) results.values;
            if (results != null && results.count > 0) {
                // The list is cleared, then each match is added back in the order of the snapshot.
                // notifyDataSetChanged runs after every single add.
                clear();
                for (PsychicSearchListDataResponseModel.SearchData data : filterList) {
                    add(data);
                    notifyDataSetChanged();
                }
            } else {
                // When nothing matches, the list is emptied and the dropdown shows no rows.
                clear();
                notifyDataSetChanged();
            }
        }
    };
}
