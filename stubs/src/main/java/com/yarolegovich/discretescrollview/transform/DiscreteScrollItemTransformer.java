// Stand-in for DiscreteScrollItemTransformer (com.yarolegovich:discrete-scrollview), which no
// registry here serves.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {

    /**
     * @param position the item's distance from the centre in item widths, from -1 (left) through
     *                 0 (centred) to 1 (right)
     */
    void transformItem(View item, float position);
}
