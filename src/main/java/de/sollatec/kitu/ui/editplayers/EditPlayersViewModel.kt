/*
 * Backs the teammates screen. It exposes the repository's players and a PlayerAdapter, fetches
 * further entries on demand, and hands the adapter the repository players followed by the fetched
 * ones. The toolbar's edit button and an empty fetch result both switch the adapter into editing
 * mode.
 */
package de.sollatec.kitu.ui.editplayers

import android.app.Application
import androidx.annotation.MainThread
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.ui.BaseFragmentViewModel
import app.subscription.Clearable
import app.data.SocietyEntity
import logging.Logger
import util.MessageUtil
import playerlist.PlayerAdapter
import players.PlayerRepository
import app.api.TreasureMapRepository
import app.navigation.BackgroundStyle
import app.navigation.OptionsItemConfig
import app.navigation.ToolbarConfig
import app.util.VerticalSpacingDecoration

class EditPlayersViewModel(application: Application) : BaseFragmentViewModel(application) {


	private val playerSource = PlayerRepository
	private var uiState: ToolbarConfig

	/**
	 * These getters read the repository on every access, so they always reflect its current
	 * collections rather than a snapshot.
	 */
	val players: ObservableArrayList<Player> get() = playerSource.players
	val titleRes: ObservableField<Int> get() = playerSource.userId
	val itemDecoration: RecyclerView.ItemDecoration
	val adapter: PlayerAdapter


	init {
		// The button lambda refers to adapter, which is assigned further down this init block;
		// this works because the lambda only runs on a click, after construction is complete.
		uiState = ToolbarConfig(
				title = MainApplication.appContext.getString(R.string.teammates),
				backgroundStyle = BackgroundStyle.GreenSunBlur,
				primary = OptionsItemConfig(R.drawable.ic_edit, { adapter.startEditing() })
		)
		val margin: Int = application.resources.getDimensionPixelSize(R.dimen.margin_default)
		itemDecoration = VerticalSpacingDecoration(margin)
		adapter = PlayerAdapter()
	}


	@MainThread
	fun loadPlayers(): Clearable? {
		val resource = titleRes.get()
		// If titleRes holds no value, nothing is subscribed and null is returned, so callers have
		// no Clearable to release.
		return if (resource != null) {
			subscribe(TreasureMapRepository.getInstance().getRewards(resource), ::onLoadSuccess, ::onLoadFailure)
		} else {
			null
		}
	}

	private fun onLoadFailure(throwable: Throwable) {
		Logger.logThrowable(throwable)
		MessageUtil.showError(MainApplication.appContext.getString(R.string.error_user_loading_failed))
	}

	private fun onLoadSuccess(result: List<SocietyEntity>) {
		val players: MutableList<Player> = ArrayList(result.size)
		for (e in result) {
			// Each entity's numeric id becomes a string, and every fetched player gets the flag
			// true.
			players.add(Player(e.name, e.birthday, e.profilePictureUrl, e.color, e.id.toString(), true))
		}
		// The combined list keeps the repository players first; the adapter receives a fresh list,
		// not the repository's observable one.
		val all: MutableList<Player> = ArrayList()
		all.addAll(this.players)
		all.addAll(players)
		adapter.setItems(all)
		// Editing starts only when the fetch returned nothing and the adapter allows editing.
		if (players.isEmpty() && adapter.canEdit) {
			adapter.startEditing()
		}
	}

	override val screenConfig: ToolbarConfig
		get() {
			return uiState
		}
}
