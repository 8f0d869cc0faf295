/*
 * Shows a list of values for one filter category, named by the "itendifier" argument, and returns
 * the chosen values to FilterByFragment. It works like ToolFragment, except that the selection it
 * edits is filterData: initView gives filterData to TopicListAdapter and uses it to colour the
 * Done button. Done, the toolbar back button, the hardware Back key and onDestroy all reach
 * moveBack. moveBack merges the adapter's picks into filterData, drops duplicates and adds a
 * FilterByFragment with every list. The other four lists pass through unchanged.
 */
package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.adapters.TopicListAdapter;
import com.jalneno.customerapp.utils.FilterByPriceBeen;

import java.util.ArrayList;

public class TopicFragment extends Fragment implements View.OnClickListener {

    private ArrayList<String> list = new ArrayList<>();
    private ListView list_subFilter;
    private TopicListAdapter _subfilterAdapter;
    private Toolbar toolbar;
    private TextView mTitle;
    private String identifier;
    /**
     * Becomes true only once moveBack has committed; onDestroy checks it so the result is not
     * delivered twice.
     */
    private boolean isMovedBack;
    /**
     * Filled from the arguments in initView and forwarded under identical keys in moveBack; here
     * only filterData is edited, and the rest round-trip untouched.
     */
    private ArrayList<String> abfilterData = new ArrayList<>();
    private ArrayList<String> toolfilterData = new ArrayList<>();
    private ArrayList<String> filterData = new ArrayList<>();
    private ArrayList<FilterByPriceBeen> pricefilterData = new ArrayList<>();
    private ArrayList<String> stylefilterData = new ArrayList<>();

    private ImageView mBackButton;
    private ImageButton mChatButton;
    public TextView txt_header;
    public TextView txt_done;

    /**
     * No arguments are attached and the context is ignored; without a later setArguments the list
     * stays empty.
     */
    public static Fragment newInstance(Context context) {
        TopicFragment f = new TopicFragment();

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_topic, null);
        initView(rootView);
        return rootView;
    }

    private void initView(ViewGroup view) {
        toolbar = view.findViewById(R.id.toolbar);
        mTitle = toolbar.findViewById(R.id.tv_toolbartitle);
        txt_header = view.findViewById(R.id.txt_header);
        txt_done = view.findViewById(R.id.btn_done);

        mChatButton = toolbar.findViewById(R.id.btn_chat_menu);
        mBackButton = toolbar.findViewById(R.id.imgbtn_back);
        mChatButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        txt_done.setOnClickListener(this);


        list_subFilter = (ListView) view.findViewById(R.id.sub_list_filter);
        // Failures while reading arguments are swallowed, so the adapter below is built even when
        // the fields are only partly filled.
        try {
            Bundle intentt = getArguments();
            if(intentt!=null) {
                list.clear();
                // The list object the field held is cleared before the field is reassigned to the
                // argument list.
                list = intentt.getStringArrayList("arrsublist");
                identifier = intentt.getString("itendifier");
                filterData = intentt.getStringArrayList("filterdata");
                abfilterData = intentt.getStringArrayList("abfilterdata");
                toolfilterData = intentt.getStringArrayList("toolfilterdata");
                pricefilterData = (ArrayList) intentt.getSerializable("pricefilterdata");
                stylefilterData = intentt.getStringArrayList("stylefilterdata");

                System.out.println(identifier);
                mTitle.setText("Filter by "+identifier);
                txt_header.setText("Tap each "+ identifier.toLowerCase()+" to include in results");
                // Highlights Done only when there is already at least one saved selection in
                // filterData.
                setButtonColor(filterData);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The adapter gets the fragment and filterData, letting rows reflect and update the
        // current selection.
        _subfilterAdapter=new TopicListAdapter(getActivity(),list,this,identifier,filterData);
        list_subFilter.setAdapter(_subfilterAdapter);

        setListViewHeightBasedOnChildren(list_subFilter);
    }

    /**
     * Measures each row through the adapter and fixes the list's height to their total, so the
     * list shows every row at full height.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter1 = listView.getAdapter();
        if (listAdapter1 == null) {
            // pre-condition
            return;
        }

        int totalHeight1 = 0;
        // The list has not been laid out yet when initView calls this, so the width is 0 and the
        // spec leaves row width unbounded.
        int desiredWidth1 = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem1 = null;
        for (int i = 0; i < listAdapter1.getCount(); i++) {
            // Reusing the last row as convertView means a recycling adapter returns the same view,
            // which keeps the params set for the first row.
            listItem1 = listAdapter1.getView(i, listItem1, listView);
            if(i==0){
                listItem1.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth1, ViewGroup.LayoutParams.WRAP_CONTENT));}
            listItem1.measure(desiredWidth1, View.MeasureSpec.UNSPECIFIED);
            totalHeight1 += listItem1.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params1 = listView.getLayoutParams();
        // For 4 rows of 80 px with a 1 px divider: 320 + 1 × 3 = 323 px.
        params1.height = totalHeight1 + (listView.getDividerHeight() * (listAdapter1.getCount() - 1));
        listView.setLayoutParams(params1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.btn_done:
                moveBack();
                break;

            case R.id.imgbtn_back:
                moveBack();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(getView()==null){
            return;
        }
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        // Focus must be on the root view for it to receive key events; only the key-up of Back is
        // handled, so one press triggers one moveBack.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    moveBack();
                    return true;
                }
                return false;
            }
        });
    }

    private void moveBack(){
        try {

        // When the adapter has a selection, the old list object is emptied and filterData is
        // switched to the adapter's list.
        if(_subfilterAdapter.check()) {
            filterData.clear();
            filterData = _subfilterAdapter.getFilterValue();
        }
        // Drops repeated values and keeps the first one; after a removal j-- checks the shifted
        // element. Example: [x, x, y, x] becomes [x, y].
        for (int i = 0; i <filterData.size(); i++) {
            for (int j = i + 1; j < filterData.size(); j++) {
                if (filterData.get(i).equals(filterData.get(j))) {
                    filterData.remove(j);
                    j--;
                }
            }
        }

        FilterByFragment readingsFragment = new FilterByFragment();

        Bundle bundle1 = new Bundle();
        bundle1.putStringArrayList("filterdata", filterData);
        bundle1.putStringArrayList("abfilterdata", abfilterData);
        bundle1.putStringArrayList("toolfilterdata", toolfilterData);
        bundle1.putSerializable("pricefilterdata", pricefilterData);
        bundle1.putStringArrayList("stylefilterdata", stylefilterData);
        bundle1.putString("itendifier", identifier);

        readingsFragment.setArguments(bundle1);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The new fragment is added on top in baseContainer, and this fragment is not removed by
        // the transaction.
        fragmentTransaction.add(R.id.baseContainer, readingsFragment);
        fragmentTransaction.commit();
        isMovedBack = true;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Only sets the highlighted background, for a non-empty list; nothing resets it.
     */
    private void setButtonColor(ArrayList<String> list) {

        int count = list.size();
        if (count > 0) {
            txt_done.setBackgroundResource(R.drawable.rounded_button);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroying the fragment also runs moveBack and commits another FilterByFragment, unless
        // Done or Back already did, or the activity has saved its state (finishing or being
        // rebuilt), when no transaction may be committed.
        if (!isMovedBack && !isStateSaved()) {
            moveBack();
        }
    }
}
