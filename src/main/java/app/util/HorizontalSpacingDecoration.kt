/*
 * Sets each RecyclerView item's left and right offsets to a fixed spacing, replacing the default
 * offsets.
 */
package app.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 *
 * Adds horizontal padding to items in a recycler view.
 *
 */
public class HorizontalSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Both sides get the value, so neighbouring items sit 2 × spacing apart; for example, 8
        // gives 16.
        outRect.left = spacing
        outRect.right = spacing
    }
}
