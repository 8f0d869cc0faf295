/*
 * Holds one bottom-bar page; BottomNavigationBar reads its title and icon to draw the tab and
 * matches its name case-insensitively.
 */
package com.jalneno.customerapp.BottomMenuView;

import androidx.fragment.app.Fragment;

/**
 * One tab of the bottom bar: the label and icon it shows, the fragment it opens, and the
 * back-stack name (one of the BottomBarHolderActivity.BACK_STACK_* names) that selects it.
 */
public class NavigationPage {

    private String title;
    /**
     * A drawable resource id, passed to ImageView.setImageResource.
     */
    private int icon;
    /**
     * One instance per page, handed out as is by getFragment.
     */
    private Fragment fragment;
    private String name;

    public NavigationPage(String title, int icon, Fragment fragment, String name) {
        this.title = title;
        this.icon = icon;
        this.fragment = fragment;
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getName() {
        return name;
    }
}
