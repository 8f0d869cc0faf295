/*
 * Holds two drawables, a title and a subtitle for one navigation menu entry.
 */
package com.jalneno.customerapp.models;

import android.graphics.drawable.Drawable;

public class NavigationMenuItemModel {
    public Drawable imageDrawable;
    public String title;
    public String subTitle;
    public Drawable imageNewDrawable;
}
