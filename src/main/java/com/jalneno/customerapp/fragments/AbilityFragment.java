/*
 * Shows the choices of one filter category as a tappable list and hands the user's picks back to a
 * new FilterByFragment. The arguments carry the choices under "arrsublist", the category name
 * under "itendifier", and the current selections of every filter category. initView reads them,
 * builds the title and header from the category name, and passes the choices and the ability
 * selections to AbilityListAdapter. The Done button, the toolbar back icon and the hardware back
 * key all go through moveBack. moveBack takes the adapter's selections, removes duplicates and
 * bundles every filter list again, so the other categories' selections pass through unchanged.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.adapters.AbilityListAdapter;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.FilterByPriceBeen;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * This class provide the list to view to show the data of the sublist after choose any filterby of main list.
 */
public class AbilityFragment extends Fragment implements View.OnClickListener {

    /**
     * txt_done is the Done button; setButtonColor gives it the rounded_button background when
     * selections already exist.
     */
    public TextView txt_done, txt_header;

    private TextView mTitle;
    private Toolbar toolbar;
    private ImageView mBackButton;
    private ImageButton mChatButton;
    private ListView list_subFilter;
    private String identifier;
    private SharedPreference sharedPreference;
    private AbilityListAdapter abilityListAdapter;
    private Gson gson;

    /**
     * Choices shown in the list; initView replaces it with the "arrsublist" argument.
     */
    private ArrayList<String> list = new ArrayList();
    private List<String> shfilterData = new ArrayList<>();
    /**
     * Selections for this screen; the same list is handed to the adapter and is rebuilt and
     * deduplicated in moveBack.
     */
    private ArrayList<String> abfilterData = new ArrayList<>();
    private ArrayList<String> toolfilterData = new ArrayList<>();
    private ArrayList<String> filterData = new ArrayList<>();
    private ArrayList<FilterByPriceBeen> pricefilterData = new ArrayList<>();
    private ArrayList<String> stylefilterData = new ArrayList<>();

    /**
     * The context is ignored and no arguments are set, so a caller must call setArguments for
     * initView to load any data.
     */
    public static Fragment newInstance(Context context) {
        return new AbilityFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView;
        // With a null parent, the layout_ attributes on the layout's root element are not applied.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_ability, null);
        // A failure here is printed and ignored, leaving gson or sharedPreference null while
        // initView still runs.
        try{
            gson=new Gson();
            sharedPreference=new SharedPreference(getActivity());
        }
        catch (Exception e){
            e.printStackTrace();
        }
        initView(rootView);
        return rootView;
    }

    /**
     * Initialize all view
     *
     * @param rootView ViewGroup
     */
    private void initView(ViewGroup rootView) {
        toolbar = (Toolbar) (rootView.findViewById(R.id.toolbar));
        mTitle = (TextView) toolbar.findViewById(R.id.tv_toolbartitle);
        txt_header = (TextView) rootView.findViewById(R.id.txt_header);
        txt_done = (TextView) rootView.findViewById(R.id.btn_done);
        mChatButton = (ImageButton) toolbar.findViewById(R.id.btn_chat_menu);
        mBackButton = (ImageView) toolbar.findViewById(R.id.imgbtn_back);
        mChatButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        txt_done.setOnClickListener(this);
        list_subFilter = (ListView) rootView.findViewById(R.id.sub_list_filter);

        // A missing "itendifier" makes toLowerCase throw; the catch swallows it, so the header and
        // setButtonColor are skipped but the adapter below is still built.
        try {
            Bundle bundle = getArguments();
            if(bundle!=null){
                list.clear();
                list = bundle.getStringArrayList("arrsublist");
                identifier = bundle.getString("itendifier");
                filterData = bundle.getStringArrayList("filterdata");
                abfilterData = bundle.getStringArrayList("abfilterdata");
                toolfilterData = bundle.getStringArrayList("toolfilterdata");
                // The price selections travel as a Serializable, so they are cast back to a list
                // of FilterByPriceBeen.
                pricefilterData = (ArrayList<FilterByPriceBeen>) bundle.getSerializable("pricefilterdata");
                stylefilterData = bundle.getStringArrayList("stylefilterdata");
                System.out.println(identifier);
                mTitle.setText("Filter by "+identifier);
                txt_header.setText("Tap each "+identifier.toLowerCase()+" to include in results");

                setButtonColor(abfilterData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        abilityListAdapter = new AbilityListAdapter(getActivity(), list, this,identifier,abfilterData);
        list_subFilter.setAdapter(abilityListAdapter);
        // Called after setAdapter, because the helper returns early when the list has no adapter.
        setListViewHeightBasedOnChildren(list_subFilter);

    }

    /**
     * @param listView to set height of listview according to data
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Measures every row and sets the list's height to the sum of the row heights plus the
        // dividers. For example, 3 rows of 48px with 1px dividers give 48*3 + 1*2 = 146.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        View view = null;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as convertView, so the adapter may reuse it for
            // the next position.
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
        // Done and the back icon share moveBack; every other id, the chat button included, falls
        // to default and does nothing.
        switch (v.getId()) {

            case R.id.btn_done: {
                moveBack();
            }
            break;

            case R.id.imgbtn_back:
                moveBack();
                break;
            default:
                break;
        }
    }

    /**
     * Going to back of the screen
     */
    private void moveBack() {
        try {
            // When check() returns true, the adapter's selections replace the ones received in the
            // arguments.
            if(abilityListAdapter.check()){
                abfilterData.clear();
                abfilterData = abilityListAdapter.getFilterValue();
            }

            // Removes later duplicates in place. j only advances when nothing is removed, because
            // a removal shifts the next element into j. For example, ["A","B","A","A"] becomes
            // ["A","B"].
            for (int i = 0; i < abfilterData.size(); i++) {
                String mproductId = abfilterData.get(i);

                for (int j = i + 1; j < abfilterData.size(); ) {
                    if (mproductId.equals(abfilterData.get(j))) {
                        abfilterData.remove(j);
                    } else {
                        j++;
                    }
                }
            }

            // The new fragment is added on top of baseContainer rather than replacing it, so this
            // fragment stays underneath.
            FilterByFragment filterByFragment1 = new FilterByFragment();
            Bundle b1=new Bundle();
            b1.putStringArrayList("filterdata",filterData);
            b1.putStringArrayList("abfilterdata",abfilterData);
            b1.putStringArrayList("toolfilterdata",toolfilterData);
            b1.putSerializable("pricefilterdata",pricefilterData);
            b1.putStringArrayList("stylefilterdata",stylefilterData);
            // The category name goes back under the same key it arrived under.
            b1.putString("itendifier", identifier);
            filterByFragment1.setArguments(b1);

            FragmentTransaction addfundparentFragment = getActivity().getSupportFragmentManager().beginTransaction();
            addfundparentFragment.add(R.id.baseContainer, filterByFragment1);
            addfundparentFragment.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view == null) {
            return;
        }
        // The root view must be focusable in touch mode and hold focus to receive key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only on ACTION_UP runs moveBack once per press instead of on both down
                // and up. Returning true consumes the key, so the default back handling does not
                // run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back

                    moveBack();
                    return true;
                }
                return false;
            }
        });

    }

    private void setButtonColor(ArrayList<String> abfilterData){
        // An empty list leaves the background as defined in the layout.
        if(abfilterData.size()>0){
            txt_done.setBackgroundResource(R.drawable.rounded_button);
        }
    }

}
