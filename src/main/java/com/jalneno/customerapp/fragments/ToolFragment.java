/*
 * Shows a list of values for one filter category, named by the "itendifier" argument, and hands
 * the resulting filter state back to FilterByFragment. initView reads the sub-list and five filter
 * lists from the fragment arguments, passes the sub-list and toolfilterData to ToolListAdapter,
 * and sizes the ListView to fit every row. Done, the toolbar back button, the hardware Back key
 * and onDestroy all lead to moveBack. moveBack takes the adapter's selection, drops duplicates and
 * adds a new FilterByFragment carrying all the lists. isMovedBack, set after that commit, stops
 * onDestroy from committing a second time.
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
import com.jalneno.customerapp.adapters.ToolListAdapter;
import com.jalneno.customerapp.utils.FilterByPriceBeen;

import java.util.ArrayList;

public class ToolFragment extends Fragment implements View.OnClickListener {

    private ArrayList<String> list = new ArrayList<>();
    private ListView list_subFilter;
    private ToolListAdapter toolListAdapter;
    private Toolbar toolbar;
    private TextView mTitle;
    private String identifier;
    /**
     * Set true only after moveBack's commit returns without throwing; if moveBack fails, it stays
     * false and onDestroy tries again.
     */
    private boolean isMovedBack;
    /**
     * These five lists are replaced in initView by the argument lists and sent on under the same
     * keys in moveBack; of them, only toolfilterData is changed here.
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
     * The context is not used and no arguments are set, so setArguments must be called before the
     * view is created, or initView shows an empty list.
     */
    public static Fragment newInstance(Context context) {
        ToolFragment f = new ToolFragment();

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tool, null);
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
        // Any exception while reading the arguments is caught, so the adapter is still built below
        // with whatever fields were already set, such as an empty list and a null identifier when
        // there are no arguments.
        try {
            Bundle intentt = getArguments();
            if(intentt!=null) {
                list.clear();
                // clear() empties the initial list object before the field is pointed at the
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
                // The Done button's background only changes when saved tool selections already
                // exist.
                setButtonColor(toolfilterData);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The adapter is given this fragment and toolfilterData, so rows can start out selected
        // from the saved tool filter.
        toolListAdapter=new ToolListAdapter(getActivity(),list,this,identifier,toolfilterData);
        list_subFilter.setAdapter(toolListAdapter);

        setListViewHeightBasedOnChildren(list_subFilter);
    }

    /**
     * Gives the ListView a fixed height equal to the sum of its rows plus dividers, so every row
     * shows without the list scrolling itself.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter1 = listView.getAdapter();
        if (listAdapter1 == null) {
            // pre-condition
            return;
        }

        int totalHeight1 = 0;
        // Called from initView before layout, so getWidth() is still 0 and rows are measured
        // without a width limit.
        int desiredWidth1 = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem1 = null;
        for (int i = 0; i < listAdapter1.getCount(); i++) {
            // The previous row is passed back as the convertView, so an adapter that reuses it
            // hands back the view that got its layout params at i == 0.
            listItem1 = listAdapter1.getView(i, listItem1, listView);
            if(i==0){
                listItem1.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth1, ViewGroup.LayoutParams.WRAP_CONTENT));}
            listItem1.measure(desiredWidth1, View.MeasureSpec.UNSPECIFIED);
            totalHeight1 += listItem1.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params1 = listView.getLayoutParams();
        // Example: 3 rows of 100 px and a 2 px divider give 300 + 2 × 2 = 304 px.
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

        // The view is made focusable and given focus so the Back key reaches this listener; only
        // ACTION_UP is consumed, so moveBack runs once per press.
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


        // If the adapter reports a selection, the old list is emptied and the field then points at
        // the adapter's list.
        if(toolListAdapter.check()) {
            toolfilterData.clear();
            toolfilterData = toolListAdapter.getFilterValue();
        }
        // Removes later copies and keeps the first occurrence; j-- re-checks the element that
        // shifted into j. Example: [a, b, a, a] becomes [a, b].
        for (int i = 0; i <toolfilterData.size(); i++) {
            for (int j = i + 1; j < toolfilterData.size(); j++) {
                if (toolfilterData.get(i).equals(toolfilterData.get(j))) {
                    toolfilterData.remove(j);
                    j--;
                }
            }
        }

        FilterByFragment filterByFragment = new FilterByFragment();

        Bundle bundle1 = new Bundle();
        bundle1.putStringArrayList("filterdata", filterData);
        bundle1.putStringArrayList("abfilterdata", abfilterData);
        bundle1.putStringArrayList("toolfilterdata", toolfilterData);
        bundle1.putSerializable("pricefilterdata", pricefilterData);
        bundle1.putStringArrayList("stylefilterdata", stylefilterData);
        bundle1.putString("itendifier", identifier);

        filterByFragment.setArguments(bundle1);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // add puts the new fragment over this one in baseContainer; it does not replace it.
        fragmentTransaction.add(R.id.baseContainer, filterByFragment);
        fragmentTransaction.commit();
        isMovedBack = true;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Only ever sets the highlighted background and never clears it; an empty list leaves the
     * default look.
     */
    private void setButtonColor(ArrayList<String> filterData) {

        int count = filterData.size();
        if (count > 0) {
            txt_done.setBackgroundResource(R.drawable.rounded_button);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroying the fragment also runs moveBack, which builds and commits another
        // FilterByFragment, unless Done or Back already did, or the activity has saved its state
        // (finishing or being rebuilt), when no transaction may be committed.
        if (!isMovedBack && !isStateSaved()) {
            moveBack();
        }
    }
}
