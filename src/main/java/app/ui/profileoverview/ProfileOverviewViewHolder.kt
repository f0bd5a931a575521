/*
 * Holds a card's data binding so the adapter can reach its views.
 */
package app.ui.profileoverview

import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlayerCardBinding

class ProfileOverviewViewHolder internal constructor(val binding: PlayerCardBinding) :
	RecyclerView.ViewHolder(binding.root)
