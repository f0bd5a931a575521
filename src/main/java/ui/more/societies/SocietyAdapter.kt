/*
 * Shows a list of Society items in a RecyclerView through data binding. Each view holder keeps the
 * binding inflated from item_society, and every bind creates a new SocietyItemViewModel for the
 * item at that position. updateItems replaces the whole content of the adapter's list and redraws
 * every row.
 */
package ui.more.societies

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import de.sollatec.kitu.R
import app.databinding.SocietyItemBinding
import de.sollatec.kitu.model.Society
import de.sollatec.kitu.ui.more.societies.SocietyItemViewModel

class SocietyAdapter(
		private val data: ObservableList<Society>,
		private val application: Application
) : RecyclerView.Adapter<SocietyAdapter.SocietyViewHolder>() {

	override fun onBindViewHolder( holder: SocietyViewHolder, position: Int ) {
		// A new view model is built on every bind and is also given the row's binding.
		holder.binding.setViewModel( SocietyItemViewModel( application, data[ position ], holder.binding ) )
	}

	override fun onCreateViewHolder( parent: ViewGroup, viewType: Int ): SocietyViewHolder {
		val binding: SocietyItemBinding = DataBindingUtil.inflate( LayoutInflater.from( parent.context ), R.layout.item_society, parent, false )
		return SocietyViewHolder( binding )
	}

	fun updateItems( data: ObservableList<Society> ) {
		// Fills the list passed in at construction instead of swapping the reference, so anything
		// sharing that ObservableList sees the new contents.
		this.data.clear()
		this.data.addAll( data )
		// Every row is redrawn, since no per-item changes are worked out.
		notifyDataSetChanged()
	}

	override fun getItemCount(): Int {
		return data.size
	}

	inner class SocietyViewHolder( val binding: SocietyItemBinding ) : RecyclerView.ViewHolder( binding.root )
}
