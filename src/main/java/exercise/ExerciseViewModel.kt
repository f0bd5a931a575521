/*
 * Drives one exercise screen. bindExercise copies an Exercise's categories, materials, player
 * count, activity flags, description and thumbnail into five section view models. loadExercise and
 * loadExerciseSummary also show the play button and install the start handler, and loadExercise
 * also sets up the media section according to the exercise type. The direct LiveData writes in
 * these methods use postValue, so they can run off the main thread. Observers get the values
 * later, and only the last of several quick posts to one field is delivered. reset clears all
 * handlers and the filter and returns state to NOT_STARTED.
 */
package exercise

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import androidx.lifecycle.MutableLiveData

import exercisetype.ExerciseType

import de.sollatec.kitu.model.Exercise

class ExerciseViewModel {

    /**
     * Read by stepCount, which gives 0 while this is null or has no steps.
     */
    var exercise: Exercise? = null

    enum class ExerciseState {
        STARTED,
        NOT_STARTED
    }

    /**
     * The initial NOT_STARTED does not pass through the setter, so selectionEnabled is synced only
     * from the first assignment on. After that, selection is enabled exactly when the state is
     * NOT_STARTED.
     */
    var state: ExerciseState = ExerciseState.NOT_STARTED
        set(value) {
            field = value
            descriptionInfo.selectionEnabled = field == ExerciseState.NOT_STARTED
        }

    val actions = ExerciseActionsViewModel(this)

    val primaryInfo = ExerciseInfoViewModel(this)
    val secondaryInfo = ExerciseInfoViewModel(this)
    val detailsInfo = ExerciseModeViewModel(this)
    val descriptionInfo = ExerciseVariationViewModel(this)
    val mediaInfo = ExerciseMediaViewModel(this)

    val stepCount get() = exercise?.exercise_steps?.size ?: 0
    val description = MutableLiveData<Spannable>().apply {
        value = SpannableString("")
    }

    /**
     * Fills primaryInfo from the first two categories. With no categories it returns and leaves
     * earlier values in place. With one category, hasSecondaryCategory becomes false but the
     * secondary icon and color keep whatever they held before.
     */
    private fun bindPrimaryCategories(exercise: Exercise) {
        val categories = exercise.categories
        if (categories.isEmpty()) return

        val primary = categories.getOrNull(0)
        val secondary = categories.getOrNull(1)

        primaryInfo.apply {
            primaryIconUrl.postValue(primary?.icon_url)
            primaryColor.postValue(primary?.getColorInt())
            secondary?.let {
                secondaryIconUrl.postValue(it.icon_url)
                secondaryColor.postValue(it.getColorInt())
                hasSecondaryCategory.postValue(true)
            }

            if (secondary == null) {
                hasSecondaryCategory.postValue(false)
            }
        }
    }

    /**
     * Same mapping as bindPrimaryCategories but into secondaryInfo, so both info sections get the
     * same category pair.
     */
    private fun bindSecondaryCategories(exercise: Exercise) {

        val categories = exercise.categories
        if (categories.isEmpty()) return

        val primary = categories.getOrNull(0)
        val secondary = categories.getOrNull(1)

        secondaryInfo.apply {
            primaryIconUrl.postValue(primary?.icon_url)
            primaryColor.postValue(primary?.getColorInt())
            secondary?.let {
                secondaryIconUrl.postValue(it.icon_url)
                secondaryColor.postValue(it.getColorInt())
                hasSecondaryCategory.postValue(true)
            }

            if (secondary == null) {
                hasSecondaryCategory.postValue(false)
            }
        }
    }

    /**
     * Runs categories, details, description and thumbnail in that order. Nothing here touches
     * state, actions or the media flags.
     */
    fun bindExercise(exercise: Exercise) {
        bindPrimaryCategories(exercise)
        bindSecondaryCategories(exercise)
        bindDetails(exercise)
        bindDescription(exercise)
        bindThumbnail(exercise)
    }

    private fun bindDescription(exercise: Exercise) {
        descriptionInfo.resetOptions()
        // A variation counts as present when its text is neither null nor empty.
        descriptionInfo.showVariations(
            !exercise.variation1.isNullOrEmpty(),
            !exercise.variation2.isNullOrEmpty(),
        )
        // Plain text without spans. setTwoColorTitle writes the same LiveData, so whichever posts
        // last wins.
        description.postValue(SpannableString(exercise.description))
        descriptionInfo.highlightSelected(0)
    }

    private fun bindThumbnail(exercise: Exercise) {
        mediaInfo.mediaText.postValue(exercise.thumbnail_url)
    }

    private fun bindDetails(exercise: Exercise) {
        // With no materials the header text keeps its previous value. Otherwise it lists the
        // materials comma-separated, e.g. ["Ball", "Cone"] gives "Ball, Cone".
        when (exercise.materials.isEmpty()) {
            true -> detailsInfo.modeEnabled.postValue(false)
            false -> {
                detailsInfo.modeEnabled.postValue(true)
                detailsInfo.headerText.postValue(exercise.materials.joinToString(", "))
            }
        }

        // Only a count above 1 counts as multiplayer; 0 and 1 both show single player.
        if (exercise.player_count > 1) {
            detailsInfo.showMultiplayer()
        } else {
            detailsInfo.showSingleplayer()
        }

        // The indoor flag drives singleSelected and the outdoor flag drives multiSelected, each on
        // its own, so both or neither may end up selected.
        if (exercise.is_indoor_activity) {
            detailsInfo.singleSelected.postValue(true)
        } else detailsInfo.singleSelected.postValue(false)

        if (exercise.is_outdoor_activity) {
            detailsInfo.multiSelected.postValue(true)
        } else detailsInfo.multiSelected.postValue(false)
    }

    fun loadExercise(exercise: Exercise) {
        bindExercise(exercise)

        actions.playVisible.postValue(true)

        // Pressing start posts this fixed list to filterTypes; the handler does not change state.
        actions.onStartClick = {
            actions.filterTypes.postValue(listOf(1, 2, 4))
        }

        // ANIMATION turns on the error flag, ILLUSTRATION shows progress and labels the media with
        // step 0's resource URL, and TEXT hides the whole media section. Any other type leaves the
        // media flags unchanged.
        when (exercise.getExerciseType()) {
            ExerciseType.ANIMATION -> {
                mediaInfo.errorVisible.postValue(true)
            }
            ExerciseType.ILLUSTRATION -> {
                mediaInfo.progressVisible.postValue(true)
                mediaInfo.mediaLabel.postValue(exercise.getMediaResourceUrlOfStep(0))
            }
            ExerciseType.TEXT -> {
                mediaInfo.visible.postValue(false)
            }

            else -> {}
        }
    }

    /**
     * Same as loadExercise without the media handling, so the media section keeps whatever flags
     * it had before.
     */
    fun loadExerciseSummary(exercise: Exercise) {
        bindExercise(exercise)

        actions.onStartClick = {
            actions.filterTypes.postValue(listOf(1, 2, 4))
        }

        actions.playVisible.postValue(true)
    }

    /**
     * Back to the state before the exercise was started: the buttons lose their handlers and
     * their filter, and the state is NOT_STARTED again.
     */
    fun reset() {
        // Goes through the state setter, so variation selection is enabled again.
        state = ExerciseState.NOT_STARTED
        actions.onStartClick = null
        actions.onStopClick = null
        actions.onRestartClick = null
        actions.onPreviousClick = null
        actions.onNextClick = null
        actions.onExitClick = null
        actions.onFinishClick = null
        // Only the filter is nulled; the button visibility flags keep their current values.
        actions.filterTypes.postValue(null)
    }

    /**
     * Toggles only the variation and mode sections. The media, action and info sections are left
     * unchanged.
     */
    fun setLoadingVisible(visible: Boolean) {
        descriptionInfo.visible.postValue(visible)
        detailsInfo.visible.postValue(visible)
    }

    fun setTwoColorTitle(
        firstText: String,
        firstTitleColor: Int,
        secondText: String,
        secondTitleColor: Int
    ) {
        val title = SpannableStringBuilder()
            .append(firstText)
        // len marks where the first text ends. For example, "Jump" gives 4, and after appending "
        // Rope" the first color covers 0 to 4 while the second covers 4 to 9, including the
        // separating space.
        val len = title.length
        title.append(" $secondText")
        title.setSpan(
            ForegroundColorSpan(firstTitleColor),
            0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        title.setSpan(
            ForegroundColorSpan(secondTitleColor),
            len, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Overwrites description, replacing any text posted by bindDescription.
        description.postValue(SpannableString.valueOf(title))
    }
}
