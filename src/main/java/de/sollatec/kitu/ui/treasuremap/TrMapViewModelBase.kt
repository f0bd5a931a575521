/*
 * Shared base for the treasure map view models. It exposes the player, points, score and status
 * streams from PlayerRepository and StatusRepository, plus a companion that maps backend prize
 * type strings to enum values, drawables and colours. A callback on the player field marks the
 * data as stale; the next cancelAction then calls the subclass's fetchData once. Error handling
 * calls the subclass's clearItems, hides loading and publishes the message. Subclasses must supply
 * clearItems and fetchData.
 */
package de.sollatec.kitu.ui.treasuremap

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.ui.BaseFragmentViewModel
import players.PlayerRepository
import data.StatusRepository
import logging.Logger

abstract class TrMapViewModelBase(application: Application) : BaseFragmentViewModel(application)
{
    enum class SaveMode
    {
        Update,
        Generate
    }

    /**
     * The constants are the exact strings the backend uses for prize types; the lookups below
     * compare against them with case-sensitive equality.
     */
    companion object PrizeHelper
    {
        const val BackendTypeCircus = "circus"
        const val BackendTypeZoo = "zoo"
        const val BackendTypeSkates = "skates"
        const val BackendTypeTicket = "ticket"
        const val BackendTypeMusic = "music"
        const val BackendTypeToy = "toy"
        const val BackendTypeCustom = "custom_image"

        // Unknown catches any backend string that matches none of the other entries.
        enum class PrizeType(val backendType: String)
        {
            Custom(PrizeHelper.BackendTypeCustom),
            Tent(PrizeHelper.BackendTypeCircus),
            Zoo(PrizeHelper.BackendTypeZoo),
            Skates(PrizeHelper.BackendTypeSkates),
            Ticket(PrizeHelper.BackendTypeTicket),
            Music(PrizeHelper.BackendTypeMusic),
            Toy(PrizeHelper.BackendTypeToy),
            Unknown("unknown")
        }

        // Linear search over all entries: "zoo" gives Zoo, "custom_image" gives Custom, while
        // "Zoo" or "" match nothing and give Unknown.
        fun fromBackendType(backendType: String): PrizeType = PrizeType.values().find { it.backendType == backendType } ?: PrizeType.Unknown

        // Custom maps to ic_prize_photo in both modes, and Unknown falls through to ic_lock. Only
        // the remaining types have distinct bordered artwork.
        fun getPrizeDrawable(type: PrizeType, bordered: Boolean = false): Int
        {
            if (bordered)
            {
                return when (type)
                {
                    PrizeType.Tent -> R.drawable.ic_prize_tent_bordered
                    PrizeType.Zoo -> R.drawable.ic_prize_zoo_bordered
                    PrizeType.Skates -> R.drawable.ic_prize_sport_bordered
                    PrizeType.Ticket -> R.drawable.ic_prize_ticket_bordered
                    PrizeType.Music -> R.drawable.ic_prize_music_bordered
                    PrizeType.Toy -> R.drawable.ic_prize_toy_bordered
                    PrizeType.Custom -> R.drawable.ic_prize_photo
                    else -> R.drawable.ic_lock
                }
            }
            else
            {
                return when (type)
                {
                    PrizeType.Tent -> R.drawable.ic_prize_tent
                    PrizeType.Zoo -> R.drawable.ic_prize_zoo
                    PrizeType.Skates -> R.drawable.ic_prize_sport
                    PrizeType.Ticket -> R.drawable.ic_prize_ticket
                    PrizeType.Music -> R.drawable.ic_prize_music
                    PrizeType.Toy -> R.drawable.ic_prize_toy
                    PrizeType.Custom -> R.drawable.ic_prize_photo
                    else -> R.drawable.ic_lock
                }
            }
        }

        // Takes the raw backend string rather than a PrizeType. "custom_image" and any unmatched
        // string both give white. The colour is resolved through MainApplication.appContext, so
        // that context must be set before this is called.
        fun getPrizeBackgroundColor(type: String): Int = when (type)
        {
            BackendTypeCircus -> ContextCompat.getColor(MainApplication.appContext, R.color.prizeBackgroundTent)
            BackendTypeZoo -> ContextCompat.getColor(MainApplication.appContext, R.color.prizeBackgroundZoo)
            BackendTypeSkates -> ContextCompat.getColor(MainApplication.appContext, R.color.prizeBackgroundSport)
            BackendTypeTicket -> ContextCompat.getColor(MainApplication.appContext, R.color.prizeBackgroundTicket)
            BackendTypeMusic -> ContextCompat.getColor(MainApplication.appContext, R.color.prizeBackgroundMusic)
            BackendTypeToy -> ContextCompat.getColor(MainApplication.appContext, R.color.prizeBackgroundToy)
            else -> ContextCompat.getColor(MainApplication.appContext, R.color.white)
        }
    }

    private val dataSource = StatusRepository
    private val appRepository = PlayerRepository
    /**
     * Set by the player callback and cleared by cancelAction, so several player changes between
     * reloads lead to one fetchData call.
     */
    private var pendingUpdate = false
    private var errorMessage = ""
    /**
     * Declared before the init block so it is already initialised when init registers it.
     */
    private val dataChangeListener = object : Observable.OnPropertyChangedCallback()
    {
        override fun onPropertyChanged(observable: Observable?, propertyId: Int)
        {
            pendingUpdate = true
        }
    }

    open val countObservable: ObservableField<Int>
        get() = appRepository.points

    open val playerObservable: ObservableField<Player>
        get() = appRepository.player

    open val levelObservable: ObservableField<Int>
        get() = appRepository.score

    open val loadingState: MutableLiveData<Boolean>
        get() = dataSource.getLoadingState()
    open val errorState: MutableLiveData<String>
        get() = dataSource.getErrorState()

    open val currentPlayer: Player
        get() = appRepository.currentPlayer

    fun setErrorMessage(errorMessage: String)
    {
        this.errorMessage = errorMessage
    }

    /**
     * Clears the subclass's items first, so a failed load does not leave stale entries on screen.
     * Then it keeps the message, logs it and hides loading.
     */
    fun handleError(errorMessage: String)
    {
        clearItems()
        this.errorMessage = errorMessage
        Logger.logDebug("Something went wrong: $errorMessage")
        hideLoading()
    }

    protected abstract fun clearItems()

    open fun hideLoading()
    {
        loadingState.postValue(false)
    }

    /**
     * A throwable without a localized message yields an empty string. postValue lets these calls
     * run off the main thread.
     */
    fun handleError(t: Throwable) {
        val errorText = t.getLocalizedMessage() ?: ""
        handleError(errorText)
        loadingState.postValue(false)
        // errorState receives the same text that is kept in errorMessage.
        errorState.postValue(errorText)
    }

    init
    {
        playerObservable.addOnPropertyChangedCallback(dataChangeListener)
    }

    // Reloads the data if the player changed since the last load
    override val cancelAction: (() -> Unit)? = {
        if (pendingUpdate)
        {
            // The flag is cleared before fetchData, so a player change during the fetch marks the
            // data as stale again instead of being lost.
            pendingUpdate = false
            fetchData()
        }
    }

    override fun onCleared()
    {
        // Unregisters from the field in PlayerRepository, which outlives this view model.
        playerObservable.removeOnPropertyChangedCallback(dataChangeListener)
        super.onCleared()
    }

    protected abstract fun fetchData()
}
