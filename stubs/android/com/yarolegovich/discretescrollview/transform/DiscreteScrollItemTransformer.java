// A small stand-in for com.yarolegovich:discrete-scrollview (served by no registry), written from its
// callers in this app: only the members they use.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Changes an item view by its distance from the centre: position 0 is the centred item, -1 and 1
 * are one item width to the left and right.
 */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
