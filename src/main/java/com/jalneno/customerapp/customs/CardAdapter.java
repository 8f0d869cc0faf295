/*
 * Contract for sources of positioned CardViews that share a base elevation.
 */
package com.jalneno.customerapp.customs;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
