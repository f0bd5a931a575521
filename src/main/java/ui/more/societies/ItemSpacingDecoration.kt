/*
 * Puts a gap of half the default margin below every RecyclerView item except the last, so space
 * appears only between items.
 */
package ui.more.societies

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
	override fun getItemOffsets( outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State ) {
		super.getItemOffsets( outRect, view, parent, state )

		parent.adapter?.let { adapter ->
			// Every item except the last one gets a bottom spacing
			if( parent.getChildAdapterPosition( view ) != adapter.itemCount - 1 ) {
				outRect.bottom = MainApplication.appContext.resources.getDimension( R.dimen.margin_default_half).toInt()
			}
		}
	}
}
