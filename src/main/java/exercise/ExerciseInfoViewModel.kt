package exercise

import android.graphics.Color

import androidx.lifecycle.v_2

import app.util.toCornerRadius

import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R

class ExerciseInfoViewModel(
    exerciseViewModel: ExerciseViewModel,
) : ExerciseSectionViewModel(exerciseViewModel) {

    val primaryIconUrl = v_2<String>()
    val secondaryIconUrl = v_2<String>()
    /**
     * Both colours stay white until categories are bound.
     */
    val primaryColor = v_2<Int>().apply {
        n(Color.WHITE)
    }
    val secondaryColor = v_2<Int>().apply {
        n(Color.WHITE)
    }
    val hasSecondaryCategory = v_2<Boolean>().apply {
        n(true)
    }
    val progress = v_2<Float>()
    val cornerRadii = v_2<FloatArray>()
    val barColor = v_2<Int>()

    /**
     * startRadius sets both the start corners and the top-right offset. The base radius comes from
     * category_bar_radius.
     */
    fun updateBarCorners(startRadius: Float) {
        cornerRadii.l(
            toCornerRadius(
                MainApplication.instance.resources.getDimension(R.dimen.category_bar_radius),
                startRadius,
                topRightOffset = startRadius,
            )
        )
    }
}
