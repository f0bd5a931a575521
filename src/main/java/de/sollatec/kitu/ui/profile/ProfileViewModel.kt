package de.sollatec.kitu.ui.profile

import android.app.Application
import android.graphics.Bitmap
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import players.PlayerRepository
import app.navigation.SingleLiveEvent
import app.navigation.ToolbarConfig
import app.ui.picker.ColorCarouselAdapter
import app.ui.picker.BindingListAdapter
import app.databinding.ButtonBindingBase
import app.util.HorizontalSpacingDecoration
import app.util.ScrollBindingAdapter
import transform.ItemTransformer
import com.yarolegovich.discretescrollview.DiscreteScrollView
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.ui.BaseFragmentViewModel
import time.RelativeTimeSource

abstract class ProfileViewModel(application: Application) : BaseFragmentViewModel(application){

    private val repository = PlayerRepository
    /**
     * These read straight from the shared PlayerRepository object, so every profile screen sees
     * the same player, list and points.
     */
    open val selectedPlayer: ObservableField<Player> get() = repository.player
    open val players: ObservableArrayList<Player> get() = repository.players
    open val points: ObservableField<Int> get() = repository.points

    open fun onReady() {}
    private var toolbarConfig = ToolbarConfig()
    override val screenConfig: ToolbarConfig
        get() = toolbarConfig

    abstract val title: String

    open fun updatePlayer(player: Player){
        repository.updatePlayer(player)
    }

    // Profile Picture
    fun setProfilePicture(bitmap: Bitmap) {
        // postValue may be called off the main thread and delivers later, so rapid calls may keep
        // only the last bitmap.
        bitmapLiveData.postValue(bitmap)
    }
    val bitmapLiveData = MutableLiveData<Bitmap>()


    // Color Carousel
    private val colors = listOf(ContextCompat.getColor(application, R.color.darkSkyBlue),
        ContextCompat.getColor(application, R.color.sickGreen),
        ContextCompat.getColor(application, R.color.lightGold),
        ContextCompat.getColor(application, R.color.orangeish),
        ContextCompat.getColor(application, R.color.lightRed),
        ContextCompat.getColor(application, R.color.pigPink),
        ContextCompat.getColor(application, R.color.periwinkle),
        ContextCompat.getColor(application, R.color.seafoamBlue))
    val colorSelected = SingleLiveEvent<Int>()
    val colorAdapter = ColorCarouselAdapter(colors, object: BindingListAdapter.OnItemClickListener {
        override fun onItemClick(position: Int) {
            // The value emitted is an index into colors, not the color itself.
            colorSelected.value = position
        }
    })
    val scrollAdapter =
        ScrollBindingAdapter<BindingListAdapter.BindingViewHolder<ButtonBindingBase>>(colorAdapter)
    /**
     * getDimensionPixelOffset truncates the converted dimension to whole pixels.
     */
    val spacingDecoration = HorizontalSpacingDecoration(application.resources.getDimensionPixelOffset(R.dimen.color_carousel_item_spacing))
    val pageTransformer = ItemTransformer { view, position ->
        val scale = Math.max(0.75f, 1 - Math.abs(position))
        val alpha = Math.max(0.7f, 1 - Math.abs(position))
        view.apply {
            scaleX = scale
            scaleY = scale
            this.alpha = alpha
        }
    }
    val scrollListener = DiscreteScrollView.OnItemChangedListener<BindingListAdapter.BindingViewHolder<ButtonBindingBase>?> { _, currentPosition ->
        val adapterPos = scrollAdapter.getRealPosition(currentPosition)
        val colorPos = scrollAdapter.getRealPosition(currentPosition)
        Log.d("Test", currentPosition.toString())
        Log.d("Test", adapterPos.toString())
        Log.d("Test", colorPos.toString())
        colorValue.value = colors.getOrNull(colorPos)
    }
    /**
     * Starts at the first carousel color so a value exists before any scroll; 0 applies only if
     * colors is empty.
     */
    val colorValue = MutableLiveData<Int>().apply {
        value = colors.firstOrNull() ?: 0
    }

    val closeEvent = SingleLiveEvent<Unit>()
    val textLiveData = MutableLiveData<String>()
    val colorLiveData = MutableLiveData<RelativeTimeSource>()
    val nameLiveData = MutableLiveData<String>()
    val navigationEvent = SingleLiveEvent<Unit>()

    fun close() {
        closeEvent.call()
    }

    fun triggerNavigation() {
        navigationEvent.call()
    }
}
