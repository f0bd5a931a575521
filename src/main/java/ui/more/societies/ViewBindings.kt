/*
 * Data binding adapters for layout attributes: two map a Boolean to visibility, using INVISIBLE
 * (space kept) or GONE (space freed) for false, and one adds an item decoration to a RecyclerView.
 */
package ui.more.societies

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

@BindingAdapter(
		"visibleOrInvisible"
)
fun setVisibleOrInvisible( view: ImageView, b: Boolean? ) {
	// A null value leaves the current visibility unchanged.
	if ( b != null ) {
		if ( b ) {
			view.visibility = View.VISIBLE
		} else {
			view.visibility = View.INVISIBLE
		}
	}
}

@BindingAdapter(
		"visibleOrGone"
)
fun setVisibleOrGone( view: View, b: Boolean? ) {
	if ( b != null ) {
		if ( b ) {
			view.visibility = View.VISIBLE
		} else {
			view.visibility = View.GONE
		}
	}
}

@BindingAdapter( "addItemDecoration" )
fun addItemDecoration( view: RecyclerView, value: RecyclerView.ItemDecoration ) {
	view.addItemDecoration( value )
}
