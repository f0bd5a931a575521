package exercise

import android.graphics.Color

import androidx.lifecycle.MutableLiveData

import app.util.createCornerRadii

import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R

class ExerciseInfoViewModel(
    exerciseViewModel: ExerciseViewModel,
) : ExerciseSectionViewModel(exerciseViewModel) {

    val primaryIconUrl = MutableLiveData<String>()
    val secondaryIconUrl = MutableLiveData<String>()
    /**
     * Both colours stay white until categories are bound.
     */
    val primaryColor = MutableLiveData<Int>().apply {
        value = Color.WHITE
    }
    val secondaryColor = MutableLiveData<Int>().apply {
        value = Color.WHITE
    }
    val hasSecondaryCategory = MutableLiveData<Boolean>().apply {
        value = true
    }
    val progress = MutableLiveData<Float>()
    val cornerRadii = MutableLiveData<FloatArray>()
    val barColor = MutableLiveData<Int>()

    /**
     * Set by the detail screen while it scrolls: the bar's vertical offset, its corner radius and
     * whether it is collapsed. categoryBarMargin is the bar's start/end margin, when one is set.
     */
    val translation = MutableLiveData<Int>()
    val cornerRadius = MutableLiveData<Float>()
    val collapsed = MutableLiveData<Boolean>()
    val categoryBarMargin = MutableLiveData<Int>()

    /**
     * startRadius sets both the start corners and the top-right offset. The base radius comes from
     * category_bar_radius.
     */
    fun updateBarCorners(startRadius: Float) {
        cornerRadii.postValue(
            createCornerRadii(
                MainApplication.appContext.resources.getDimension(R.dimen.category_bar_radius),
                startRadius,
                topRightRadius = startRadius,
            )
        )
    }
}
