/*
 * Lets the user pick one psychic from a list passed in the intent. allPsychics holds the full
 * list, and filter rebuilds shownPsychics together with the adapter's names so both stay
 * index-aligned; the click listener relies on that alignment to map a row position back to its
 * SearchData. filter runs once at start with an empty query to show everyone, then again on every
 * text change.
 */
package com.jalneno.customerapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.models.response_model.PsychicSearchListDataResponseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the psychics of a search result ("psychics_list"), filtered by the name typed in the box.
 * A tap returns RESULT_OK with the picked SearchData as "key_psychics"; back returns RESULT_CANCELED.
 */
public class SearchPsychicsActivity extends AppCompatActivity {
    /**
     * Both keys are shared with callers: the list goes in under KEY_PSYCHICS_LIST and the choice
     * comes back under KEY_PSYCHICS.
     */
    public static final String KEY_PSYCHICS_LIST = "psychics_list";
    public static final String KEY_PSYCHICS = "key_psychics";

    /**
     * Starts empty and stays empty when no model or no data arrives, in which case the empty view
     * is shown.
     */
    private List<PsychicSearchListDataResponseModel.SearchData> allPsychics = new ArrayList<>();
    /**
     * Rebuilt by filter in the same order as the adapter's rows, so row n of the list is
     * shownPsychics.get(n).
     */
    private final List<PsychicSearchListDataResponseModel.SearchData> shownPsychics = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * Uses the fragment's startActivityForResult so the result returns to that fragment's
     * onActivityResult with the given requestCode; the bundle must carry the list under
     * KEY_PSYCHICS_LIST.
     */
    public static void startActivity(Fragment fragment, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SearchPsychicsActivity.class);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_psychics);
        PsychicSearchListDataResponseModel model = getIntent().getParcelableExtra(KEY_PSYCHICS_LIST);
        if (model != null && model.data != null) {
            allPsychics = model.data;
        }

        ImageView imgBack = findViewById(R.id.img_search_psychics_back);
        EditText edtFilter = findViewById(R.id.edt_search_psychics_filter);
        ListView listPsychics = findViewById(R.id.list_search_psychics);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listPsychics.setAdapter(adapter);
        // When filtering leaves no names, the list hides and tv_search_psychics_empty shows
        // instead.
        listPsychics.setEmptyView(findViewById(R.id.tv_search_psychics_empty));

        listPsychics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // position indexes shownPsychics, not allPsychics, because the rows show only the
                // filtered subset.
                data.putExtra(KEY_PSYCHICS, shownPsychics.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        edtFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An empty query is contained in every name, so this first pass lists all psychics.
        filter("");
    }

    /**
     * Shows the psychics whose name contains the text, ignoring case.
     */
    private void filter(String text) {
        // Locale.US keeps lower-casing the same whatever the device locale, and names are lowered
        // the same way below; for example "ann" matches both "Joanne" and "ANNA".
        String query = text.trim().toLowerCase(Locale.US);
        shownPsychics.clear();
        List<String> names = new ArrayList<>();
        for (PsychicSearchListDataResponseModel.SearchData psychic : allPsychics) {
            // A missing name is treated as empty, so that psychic only matches an empty query and
            // then appears as a blank row.
            String name = psychic.psychicName == null ? "" : psychic.psychicName;
            if (name.toLowerCase(Locale.US).contains(query)) {
                shownPsychics.add(psychic);
                names.add(name);
            }
        }
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
    }
}
