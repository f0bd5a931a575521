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
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer
import com.yarolegovich.discretescrollview.DiscreteScrollView
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.ui.BaseFragmentViewModel
import org.threeten.bp.LocalDate
import profile.photo.ProfilePhotoFragment

abstract class ProfileViewModel(application: Application) : BaseFragmentViewModel(application){

    private val repository = PlayerRepository
    /**
     * These read straight from the shared PlayerRepository object, so every profile screen sees
     * the same player, list and points.
     */
    open val selectedPlayer: ObservableField<Player> get() = repository.player
    open val players: ObservableArrayList<Player> get() = repository.players
    open val points: ObservableField<Int> get() = repository.points

    override fun onReady() {}
    private var toolbarConfig = ToolbarConfig()
    override val screenConfig: ToolbarConfig
        get() = toolbarConfig

    /**
     * The label of the save button; the save button and the confirm icon call onSubmitClicked.
     */
    abstract fun getSubmitText(): String

    abstract fun onSubmitClicked()

    /**
     * The avatar and its camera button open the photo chooser, which hands the picture to
     * setProfileImage.
     */
    fun onPictureClicked() {
        showDialog(ProfilePhotoFragment(this))
    }

    /**
     * The birthday field asks the fragment for a date picker; the date chosen lands in
     * birthdayLiveData.
     */
    val dateEvent = SingleLiveEvent<Unit>()

    fun onDateClicked() {
        dateEvent.call()
    }

    open fun updatePlayer(player: Player){
        repository.updatePlayer(player)
    }

    // Profile Picture
    fun setProfileImage(bitmap: Bitmap) {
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
            // The value emitted is an index into colors, not the color itself nor the carousel's
            // adapter position.
            colorSelected.value = position % colors.size
        }
    })
    val scrollAdapter =
        ScrollBindingAdapter<BindingListAdapter.BindingViewHolder<ButtonBindingBase>>(colorAdapter)
    /**
     * getDimensionPixelOffset truncates the converted dimension to whole pixels.
     */
    val spacingDecoration = HorizontalSpacingDecoration(application.resources.getDimensionPixelOffset(R.dimen.color_carousel_item_spacing))
    val pageTransformer = DiscreteScrollItemTransformer { view, position ->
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
    val birthdayLiveData = MutableLiveData<LocalDate>()
    val pictureUrlLiveData = MutableLiveData<String>()
    /**
     * The carousel position of a colour, for the fragment to scroll to.
     */
    val colorIndexLiveData = MutableLiveData<Int>()
    val nameLiveData = MutableLiveData<String>()
    val navigationEvent = SingleLiveEvent<Unit>()

    /**
     * The palette colour nearest to [color] (by the sum of the channel distances), so a player's
     * colour finds its place in the carousel.
     */
    fun resolveColor(color: Int): Int = colors.minByOrNull {
        Math.abs(android.graphics.Color.red(it) - android.graphics.Color.red(color)) +
            Math.abs(android.graphics.Color.green(it) - android.graphics.Color.green(color)) +
            Math.abs(android.graphics.Color.blue(it) - android.graphics.Color.blue(color))
    } ?: color

    fun close() {
        closeEvent.call()
    }

    fun triggerNavigation() {
        navigationEvent.call()
    }
}
