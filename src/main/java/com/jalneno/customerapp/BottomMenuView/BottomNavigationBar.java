/*
 * Turns a row of tab views into a bottom navigation bar for a list of pages, keeping at most one
 * tab highlighted. A page's index in the list is the shared key: it is also the child index in the
 * row and the tag stored on that tab. Taps, setSelectedView and selectedView all go through
 * highlight, but only the first two call the listener. The activity's content view must already
 * hold the row, and the row needs at least as many children as there are pages.
 */
package com.jalneno.customerapp.BottomMenuView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneno.customerapp.R;

import java.util.List;

/**
 * Binds the tab row R.id.layout_bottom_view of the activity: child i of that row is the tab of
 * page i. Each tab shows its page's icon (R.id.bottom_nav_icon) and title (R.id.bottom_nav_title).
 * A tap selects the tab and tells the listener its position.
 */
public class BottomNavigationBar implements View.OnClickListener {

    /**
     * The order fixes the positions. Every loop runs over the list's size, so extra children in
     * the row are left alone.
     */
    private List<NavigationPage> mNavigationPageList;
    private BottomNavigationMenuClickListener mListener;
    private ViewGroup mBar;

    public BottomNavigationBar(Activity activity, List<NavigationPage> navigationPageList, BottomNavigationMenuClickListener listener) {
        mNavigationPageList = navigationPageList;
        mListener = listener;
        mBar = activity.findViewById(R.id.layout_bottom_view);
        for (int i = 0; i < mNavigationPageList.size(); i++) {
            View tab = mBar.getChildAt(i);
            ((ImageView) tab.findViewById(R.id.bottom_nav_icon)).setImageResource(mNavigationPageList.get(i).getIcon());
            ((TextView) tab.findViewById(R.id.bottom_nav_title)).setText(mNavigationPageList.get(i).getTitle());
            // The boxed position that onClick reads back.
            tab.setTag(i);
            tab.setOnClickListener(this);
        }
        // A new bar over the same views keeps the tab already selected; the first one starts on
        // page 0, which BottomBarHolderActivity.setupFragments shows.
        if (selectedPosition() < 0) {
            highlight(0);
        }
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        // The bar shows the new tab before the listener is told.
        highlight(position);
        mListener.onClickedOnBottomNavigationMenu(position);
    }

    /**
     * Selects the tab whose page has this back-stack name and opens it through the listener, as a
     * tap would. An unknown name does nothing.
     */
    public void setSelectedView(String name) {
        int position = positionOf(name);
        if (position >= 0) {
            highlight(position);
            mListener.onClickedOnBottomNavigationMenu(position);
        }
    }

    /**
     * Only moves the highlight to the tab with this back-stack name; the caller shows the
     * fragment itself. An unknown name leaves the highlight as it is.
     */
    public void selectedView(String name) {
        int position = positionOf(name);
        if (position >= 0) {
            highlight(position);
        }
    }

    private int positionOf(String name) {
        for (int i = 0; i < mNavigationPageList.size(); i++) {
            // Case is ignored and the first match wins. A null name matches nothing, so -1 comes
            // back.
            if (mNavigationPageList.get(i).getName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    private int selectedPosition() {
        for (int i = 0; i < mNavigationPageList.size(); i++) {
            // The selection lives in the views' selected state rather than in a field, which is
            // what lets a second bar over the same row keep it.
            if (mBar.getChildAt(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    private void highlight(int position) {
        for (int i = 0; i < mNavigationPageList.size(); i++) {
            View tab = mBar.getChildAt(i);
            // Any position outside 0 to size - 1, such as -1, leaves every tab unselected at half
            // alpha.
            tab.setSelected(i == position);
            tab.setAlpha(i == position ? 1f : 0.5f);
        }
    }

    public interface BottomNavigationMenuClickListener {
        void onClickedOnBottomNavigationMenu(int position);
    }
}
