/*
 * Lets the user pick style values for a filter and passes every filter list on to a new
 * FilterByFragment. initView reads the option list and the current filter lists from the fragment
 * arguments, builds a StyleListAdapter over them and stretches the ListView to fit its rows. Done,
 * the toolbar back icon and the back key all run moveBack. moveBack takes the adapter's selection,
 * drops repeated values and adds a FilterByFragment built with the same argument keys. onDestroy
 * also calls moveBack, guarded by isMovedBack.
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
import com.jalneno.customerapp.adapters.StyleListAdapter;
import com.jalneno.customerapp.utils.FilterByPriceBeen;

import java.util.ArrayList;

public class StyleFragment extends Fragment implements View.OnClickListener {

    private TextView mTitle;
    private Toolbar toolbar;
    private ImageButton mChatButton;
    private ImageView mBackButton;

    public TextView txt_done, txt_header;

    /**
     * Option rows shown by the adapter; replaced by the arguments' list when arguments are
     * present.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * These filter lists pass through unchanged so FilterByFragment gets them back; only
     * stylefilterData is edited here.
     */
    private  ArrayList<String> abfilterData = new ArrayList<>();
    private  ArrayList<String> toolfilterData = new ArrayList<>();
    private ArrayList<String> filterData = new ArrayList<>();
    private  ArrayList<FilterByPriceBeen> pricefilterData = new ArrayList<>();
    /**
     * Selected style values; they seed the adapter and set the done button's colour.
     */
    private  ArrayList<String> stylefilterData = new ArrayList<>();

    private ListView list_subFilter;
    private StyleListAdapter styleListAdapter;
    private String identifier;
    /**
     * Set once a FilterByFragment has been committed, so onDestroy does not send the lists again.
     */
    private boolean isMovedBack;

    public StyleFragment() {
    }

    /**
     * Returns a bare fragment; initView reads filter lists only if arguments are set on it before
     * its view is created.
     */
    public static Fragment newInstance(Context context) {
        return (new StyleFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so the layout root's layout parameters are not resolved
        // against a container.
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_price, null);

        initView(rootView);
        return rootView;
    }

    private void initView(ViewGroup rootView) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.tv_toolbartitle);
        txt_header = (TextView) rootView.findViewById(R.id.txt_header);
        txt_done = (TextView) rootView.findViewById(R.id.btn_done);
        mChatButton = (ImageButton) toolbar.findViewById(R.id.btn_chat_menu);
        mBackButton = (ImageView) toolbar.findViewById(R.id.imgbtn_back);

        mChatButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        txt_done.setOnClickListener(this);

        list_subFilter = (ListView) rootView.findViewById(R.id.sub_list_filter);


        try {
            Bundle bundle = getArguments();

            // Without arguments every list stays empty and identifier stays null.
            if (bundle != null) {
                list.clear();
                // These keys, including the spelling itendifier, are the ones moveBack writes, so
                // the lists make a round trip between the two fragments.
                list = getArguments().getStringArrayList("arrsublist");
                identifier = getArguments().getString("itendifier");
                filterData = getArguments().getStringArrayList("filterdata");
                abfilterData = getArguments().getStringArrayList("abfilterdata");
                toolfilterData = getArguments().getStringArrayList("toolfilterdata");
                pricefilterData = (ArrayList<FilterByPriceBeen>) getArguments()
                        .getSerializable("pricefilterdata");
                stylefilterData = getArguments().getStringArrayList("stylefilterdata");

                System.out.println(identifier);
                // Title and header come from identifier; for example Colour gives Filter by Colour
                // and Tap each colour to include in results.
                mTitle.setText("Filter by " + identifier);
                txt_header.setText("Tap each " + identifier.toLowerCase()
                        + " to include in results");
                // Done starts highlighted only when some style is already selected.
                setButtonColor(stylefilterData);
            }

        } catch (Exception e) {
            // Any failure while reading arguments is printed and swallowed; the adapter below is
            // still built from whatever was read before it.
            e.printStackTrace();
        }

        // The adapter gets this fragment and the selected list; moveBack later asks it for the new
        // selection.
        styleListAdapter = new StyleListAdapter(getActivity(), list,
                StyleFragment.this, identifier, stylefilterData);
        list_subFilter.setAdapter(styleListAdapter);
        setListViewHeightBasedOnChildren(list_subFilter);
    }

    /**
     * Measures each row the adapter produces and sets the list's height to their sum plus one
     * divider between each pair of rows. Example: three rows of 48 px with a 2 px divider give 144
     * + 2 × 2 = 148 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // One row view is passed back as the convert view, so an adapter that reuses it
            // measures each position in the same view object.
            listItem = listAdapter.getView(i, listItem, listView);
            // Layout parameters are set only on the first row, giving the reused view a
            // wrap_content height before it is measured.
            if (i == 0) {
                listItem
                        .setLayoutParams(new ViewGroup.LayoutParams(
                                desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Height is measured without a limit, so each row reports its full natural height.
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // Done and the back icon both leave through moveBack.
        switch (v.getId()) {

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
        if (getView() == null) {
            return;
        }
        // The root view must be focusable and focused to receive key events at all.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key release is handled, so one press runs moveBack once rather than on both
                // down and up.
                if (event.getAction() != KeyEvent.ACTION_UP)
                    return false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    moveBack();
                    // Returning true consumes the back key, so the activity's default back
                    // handling does not also run.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds a new FilterByFragment carrying every filter list and adds it on top of
     * baseContainer. It is called on done and back, and on destroy when neither ran, so leaving
     * by any route delivers the selections once.
     */
    private void moveBack() {
        try {
            // When check() is true the adapter's values replace the selection; otherwise the list
            // from the arguments is sent back as is.
            if (styleListAdapter.check()) {
                stylefilterData.clear();
                stylefilterData = styleListAdapter.getFilterValue();
            }

            // remove duplicate selections
            for (int i = 0; i < stylefilterData.size(); i++) {
                // After a removal j steps back so the element shifted into slot j is compared too;
                // first occurrences keep their order, so A, B, A, A becomes A, B.
                for (int j = i + 1; j < stylefilterData.size(); j++) {

                    if (stylefilterData.get(i).equals(stylefilterData.get(j))) {
                        stylefilterData.remove(j);
                        j--;
                    }
                }
            }

            FilterByFragment filterByFragment = new FilterByFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("filterdata", filterData);
            bundle.putStringArrayList("abfilterdata", abfilterData);
            bundle.putStringArrayList("toolfilterdata", toolfilterData);
            bundle.putSerializable("pricefilterdata", pricefilterData);
            bundle.putStringArrayList("stylefilterdata", stylefilterData);
            bundle.putString("itendifier", identifier);
            filterByFragment.setArguments(bundle);

            // for pass the selected value
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.baseContainer, filterByFragment);
            fragmentTransaction.commit();
            // Set only after commit returns; if any step above throws, it stays false and
            // onDestroy tries again.
            isMovedBack = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the done button's background: the normal rounded style for a non-empty list, the grey
     * one for an empty list.
     */
    private void setButtonColor(ArrayList<String> array) {
        if (array.size() > 0) {
            txt_done.setBackgroundResource(R.drawable.rounded_button);
        } else {
            txt_done.setBackgroundResource(R.drawable.rounded_button_grey);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the selections back when neither done nor back did, and not once the activity
        // has saved its state (finishing or being rebuilt), when no transaction may be committed.
        if (!isMovedBack && !isStateSaved()) {
            moveBack();
        }
    }

}
