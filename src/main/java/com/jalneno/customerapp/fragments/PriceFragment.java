/*
 * Lets the user choose price entries for a filter and then hands the full filter state back to
 * FilterByFragment. The arguments carry the price options plus the current selections for every
 * filter category, and all categories except price are passed back unchanged. Done, the toolbar
 * back button, the hardware back key and, failing those, onDestroy all go through moveBack.
 * moveBack takes the adapter's selection, drops repeated rates and adds a new FilterByFragment
 * with the same bundle keys.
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
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.adapters.PriceListAdapter;
import com.jalneno.customerapp.utils.FilterByPriceBeen;

import java.util.ArrayList;

public class PriceFragment extends Fragment implements View.OnClickListener {
    public TextView txt_header, txt_done;
    private Toolbar toolbar;
    private TextView mTitle;
    private ImageButton mChatButton;
    private ImageView mBackButton;
    private ListView list_subFilter;
    private PriceListAdapter priceListAdapter;
    private String identifier;
    private boolean isMovedBack;
    /**
     * Price options shown as rows, taken from the "arrsublist" argument.
     */
    private ArrayList<FilterByPriceBeen> list = new ArrayList<>();
    private ArrayList<String> abfilterData = new ArrayList<>();
    private ArrayList<String> toolfilterData = new ArrayList<>();
    private ArrayList<String> filterData = new ArrayList<>();
    /**
     * Current price selection: it is read from the arguments, given to the adapter, and replaced
     * by the adapter's value in moveBack.
     */
    private ArrayList<FilterByPriceBeen> pricefilterData = new ArrayList<>();
    private ArrayList<String> stylefilterData = new ArrayList<>();
    /**
     * Returns a new PriceFragment.
     */
    public static Fragment newInstance(Context context) {
        PriceFragment tabFragment = new PriceFragment();
        return tabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_price, null);
        initView(v);
        return v;
    }

    /**
     * method for view inflation
     *
     * @param v
     */
    private void initView(ViewGroup v) {
        toolbar = v.findViewById(R.id.toolbar);
        mTitle = toolbar.findViewById(R.id.tv_toolbartitle);
        txt_header = v.findViewById(R.id.txt_header);
        txt_done = v.findViewById(R.id.btn_done);
        mChatButton = toolbar.findViewById(R.id.btn_chat_menu);
        mBackButton = toolbar.findViewById(R.id.imgbtn_back);
        mChatButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        txt_done.setOnClickListener(this);
        list_subFilter = v.findViewById(R.id.sub_list_filter);
        try {
            Bundle args = getArguments();
            if (args != null) {
                list.clear();
                // The bundle keys, including the spelling "itendifier", must match those written
                // in moveBack for the filter state to survive the round trip.
                list = (ArrayList<FilterByPriceBeen>) args.getSerializable("arrsublist");
                identifier = args.getString("itendifier");
                filterData = args.getStringArrayList("filterdata");
                abfilterData = args.getStringArrayList("abfilterdata");
                toolfilterData = args.getStringArrayList("toolfilterdata");
                pricefilterData = (ArrayList<FilterByPriceBeen>) args.getSerializable("pricefilterdata");
                stylefilterData = args.getStringArrayList("stylefilterdata");
                System.out.println(identifier);
                // The title and header text are built from the identifier; any exception in this
                // block is printed, and the adapter is still created with whatever fields were
                // set.
                mTitle.setText("Filter by " + identifier);
                txt_header.setText("Tap each " + identifier.toLowerCase() + " to include in results");
                setButtonColor(pricefilterData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        priceListAdapter = new PriceListAdapter(getActivity(), list, this, identifier, pricefilterData);
        list_subFilter.setAdapter(priceListAdapter);
        setListViewHeightBasedOnChildren(list_subFilter);
    }

    /**
     * method for set listview height
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convert view, so an adapter that reuses
            // views measures one view repeatedly.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // The chat button also uses this listener, but it has no case here, so its clicks do
        // nothing.
        switch (v.getId()) {
            case R.id.btn_done:
                moveBack();
                break;
            case R.id.imgbtn_back:
                moveBack();
                break;
        }
    }

    /**
     * method call for Back key
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null) {
            return;
        }

        // The root view must be focusable and focused to receive the key events that the back-key
        // listener below handles.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    moveBack();

                    return true;
                }

                return false;
            }
        });
    }

    /**
     * method call for Back and done key
     */
    private void moveBack() {
        try {
            // When the adapter's check() returns true, its getFilterValue() becomes the selection;
            // otherwise the selection received in the arguments is passed on unchanged.
            if (priceListAdapter.check()) {
                pricefilterData.clear();
                pricefilterData = priceListAdapter.getFilterValue();
            }

            // drop entries whose rate repeats an earlier one
            for (int i = 0; i < pricefilterData.size(); i++) {
                for (int j = i + 1; j < pricefilterData.size(); j++) {
                    if (pricefilterData.get(i).getRate().equals(pricefilterData.get(j).getRate())) {
                        pricefilterData.remove(j);
                        j--;
                    }
                }
            }
            final FilterByFragment someFragment = new FilterByFragment();
            Bundle args = new Bundle();
            args.putStringArrayList("filterdata", filterData);
            args.putStringArrayList("abfilterdata", abfilterData);
            args.putStringArrayList("toolfilterdata", toolfilterData);
            args.putSerializable("pricefilterdata", pricefilterData);
            args.putStringArrayList("stylefilterdata", stylefilterData);
            args.putString("itendifier", identifier);
            someFragment.setArguments(args);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // FilterByFragment is added on top in baseContainer rather than replacing this
            // fragment.
            transaction.add(R.id.baseContainer, someFragment);
            transaction.commit();
            // Set only after the commit, so if anything above throws, onDestroy can still try
            // moveBack once.
            isMovedBack = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method call for set ButtonColor
     *
     * @param pricefilterData
     */
    private void setButtonColor(ArrayList<FilterByPriceBeen> pricefilterData) {
        // The Done button gets the rounded background only when some price is already selected;
        // otherwise the layout's own background stays.
        if (pricefilterData.size() > 0) {
            txt_done.setBackgroundResource(R.drawable.rounded_button);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // moveBack also runs on destroy, so a screen closed without Done or Back still hands the
        // filter back; it runs at most once, and not once the activity has saved its state
        // (finishing or being rebuilt), when no transaction may be committed.
        if (!isMovedBack && !isStateSaved()) {
            moveBack();
        }
    }
}
