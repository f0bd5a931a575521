/*
 * Drives an exercise's variation picker of up to three options, each with an active flag, colour
 * and title as LiveData. A selection resets and highlights the options, writes the matching
 * description into the shared ExerciseViewModel, then notifies the listener; showVariations
 * decides which options exist.
 */
package exercise

import android.text.SpannableString
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R

/**
 *
 * Custom viewModel for the exercise variation display.
 */

class ExerciseVariationViewModel(exerciseViewModel: ExerciseViewModel) :
    ExerciseSectionViewModel(exerciseViewModel) {

    /**
     * Index of the chosen option, 0 to 2; only selectVariation changes it.
     */
    var selectedVariation = 0
        private set

    /**
     * While false, selectVariation ignores every call.
     */
    var selectionEnabled = true
    /**
     * No-op by default; receives the index after each accepted selection.
     */
    private var variationListener: (Int) -> Unit = {}

    val option0Active = MutableLiveData(false)
    val option1Active = MutableLiveData(true)
    val option2Active = MutableLiveData(true)
    val variationsShown = MutableLiveData(true)
    val hasVariation1 = MutableLiveData(true)
    val hasVariation2 = MutableLiveData(true)

    val option0Color = MutableLiveData(-1)
    val option1Color = MutableLiveData(-1)
    val option2Color = MutableLiveData(-1)

    val variation1Title = MutableLiveData("")
    val variation2Title = MutableLiveData("")
    val variation3Title = MutableLiveData("")

    /**
     * Returns every option to active and dark sky blue; uses setValue, so it must run on the main
     * thread.
     */
    fun resetOptions() {
        option0Active.value = true
        option1Active.value = true
        option2Active.value = true

        option0Color.value = ContextCompat.getColor(MainApplication.appContext, R.color.darkSkyBlue)
        option1Color.value = ContextCompat.getColor(MainApplication.appContext, R.color.darkSkyBlue)
        option2Color.value = ContextCompat.getColor(MainApplication.appContext, R.color.darkSkyBlue)
    }

    /**
     * For example, 1 leaves option 1 inactive and white, posts the description combined with the
     * first variation text, then calls the listener with 1.
     */
    fun selectVariation(variation: Int) {
        if (!selectionEnabled) return

        selectedVariation = variation

        highlightSelected(selectedVariation)
        updateDescriptions()

        selectedVariation = variation

        variationListener(selectedVariation)
    }

    /**
     * An index outside 0 to 2 leaves all three options in their reset state.
     */
    fun highlightSelected(selectedVariation: Int) {
        resetOptions()

        when (selectedVariation) {
            0 -> {
                option0Active.value = false
                option0Color.value = ContextCompat.getColor(MainApplication.appContext, R.color.white)
            }
            1 -> {
                option1Active.value = false
                option1Color.value = ContextCompat.getColor(MainApplication.appContext, R.color.white)
            }
            2 -> {
                option2Active.value = false
                option2Color.value = ContextCompat.getColor(MainApplication.appContext, R.color.white)
            }
        }
    }

    /**
     * The flags are set at once while the titles are posted; the first title is always set, and a
     * title whose flag is false keeps its earlier value.
     */
    fun showVariations(variation1: Boolean, variation2: Boolean) {
        variationsShown.value = true
        hasVariation1.value = variation1
        hasVariation2.value = variation2

        variation1Title.postValue(MainApplication.appContext.getString(R.string.exercise_variation_title_one))

        if (variation1) {
            variation2Title.postValue(MainApplication.appContext.getString(R.string.exercise_variation_title_two))
        }

        if (variation2) {
            variation3Title.postValue(MainApplication.appContext.getString(R.string.exercise_variation_title_three))
        }
    }

    /**
     * Returns early without an exercise. For index 1 or 2 the description changes only when that
     * variation text is non-empty, so choosing 2 with an empty second variation leaves the
     * previous description in place.
     */
    fun updateDescriptions() {
        val selectedV = selectedVariation
        val ex = exerciseViewModel.exercise ?: return

        if (selectedV == 0) {
            exerciseViewModel.description.postValue(SpannableString(ex.description))
        }

        if (ex.variation1 != null && ex.variation1!!.isNotEmpty() && selectedV == 1) {
            exerciseViewModel.setTwoColorTitle(
                ex.description,
                ContextCompat.getColor(MainApplication.appContext, R.color.darkSkyBlue),
                ex.variation1!!,
                ContextCompat.getColor(MainApplication.appContext, R.color.orangeish)
            )
        }

        if (ex.variation2 != null && ex.variation2!!.isNotEmpty() && selectedV == 2) {
            exerciseViewModel.setTwoColorTitle(
                ex.description,
                ContextCompat.getColor(MainApplication.appContext, R.color.darkSkyBlue),
                ex.variation2!!,
                ContextCompat.getColor(MainApplication.appContext, R.color.lightRed)
            )
        }
    }
}
