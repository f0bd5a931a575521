package de.sollatec.kitu.ui.editplayers

import android.app.Application
import androidx.annotation.MainThread
import androidx.databinding.k_2
import androidx.databinding.m_2
import androidx.recyclerview.widget.RecyclerView
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.ui.BaseFragmentViewModel
import app.subscription.Clearable
import entities.SocietyEntity
import logging.Logger
import messages.MessageUtil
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
	 * Both getters read the repository again on every access.
	 */
	val players: k_2<Player> get() = playerSource.playerList()
	val titleRes: m_2<Int> get() = playerSource.titleResource()
	val itemDecoration: RecyclerView.ItemDecoration
	val adapter: PlayerAdapter


	init {
		// The options lambda reads adapter, which is assigned further down, so it must not run
		// before init completes.
		uiState = ToolbarConfig(
				hasOptions = true,
				titleText = MainApplication.appContext.getString(R.string.teammates),
				backgroundStyle = BackgroundStyle.GreenSunBlur,
				optionsItem = OptionsItemConfig(R.drawable.ic_edit, { adapter.startEditing() })
		)
		val margin: Int = application.resources.getDimensionPixelSize(R.dimen.margin_default)
		itemDecoration = VerticalSpacingDecoration(margin)
		adapter = PlayerAdapter()
	}


	@MainThread
	fun loadPlayers(): Clearable? {
		// Without a title resource nothing is subscribed and null is returned. Otherwise the
		// returned Clearable lets the caller cancel the load.
		val resource = titleRes.f()
		return if (resource != null) {
			subscribe(TreasureMapRepository.instance.getRewards(resource), ::onLoadSuccess, ::onLoadFailure)
		} else {
			null
		}
	}

	private fun onLoadFailure(throwable: Throwable) {
		Logger.forest.error(throwable)
		MessageUtil.showError(MainApplication.appContext.getString(R.string.error_user_loading_failed))
	}

	private fun onLoadSuccess(result: List<SocietyEntity>) {
		val players: MutableList<Player> = ArrayList(result.size)
		for (e in result) {
			players.add(Player(e.id, e.firstName, e.lastName, e.email, e.points.toString(), true))
		}
		// Players already in the source come first and the loaded ones are appended. Duplicates
		// are not removed.
		val all: MutableList<Player> = ArrayList()
		all.addAll(this.players)
		all.addAll(players)
		adapter.setItems(all)
		// If the load returns no players and editing is allowed, the screen opens straight in edit
		// mode.
		if (players.isEmpty() && adapter.canEdit) {
			adapter.startEditing()
		}
	}

	override val screenConfig: ToolbarConfig
		get() {
			return uiState
		}
}
