/*
 * Holds the state of the exercise detail screen. Once a result arrives, it binds an exercise into
 * the shared exerciseStore, then converts scroll positions into toolbar color, bar translation,
 * corner radius and collapsed state for the two info bars. Tab buttons return a tab number as the
 * result. All scroll-driven values are posted to LiveData, so observers see them on the main
 * thread.
 */
package de.sollatec.kitu.ui.exercise.detail

import android.app.Application
import android.graphics.Color
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Exercise
import de.sollatec.kitu.ui.exercise.BaseFragmentExerciseViewModel
import exercisetype.ExerciseType
import app.navigation.SingleLiveEvent
import app.navigation.ToolbarConfig
import app.util.blendColors

open class ExerciseDetailViewModel(application: Application) : BaseFragmentExerciseViewModel(application) {

	val pageTitle = MutableLiveData<Int>()
	private var exerciseIndexValue: Int? = null
	var scrollRange: Int = 0
	var scrollOffset: Int = 0
	var imageHeight: Int? = null
	val expanded = MutableLiveData<Boolean>().also { it.value = true }
	private val categoryBarRadius = MainApplication.appContext.resources.getDimension(R.dimen.category_bar_radius)
	val events = SingleLiveEvent<Unit>()
	val toolbarColor: MutableLiveData<Int> = MutableLiveData<Int>().also { it.value = ContextCompat.getColor(MainApplication.appContext, R.color.darkSkyBlue) }
	private var fromColor = ContextCompat.getColor(MainApplication.appContext, R.color.darkSkyBlue)
	private var toColor = Color.WHITE

	/**
	 * Returns 1 at the top and falls linearly toward 0, then jumps to -1 once the value reaches
	 * scrollRange. With a range of 400, a scroll of 100 gives 0.75 and a scroll of 400 gives -1.
	 * With the default range of 0, any non-negative value returns -1 before the division is
	 * reached.
	 */
	private fun scrollFraction(value: Int): Float {
		return if (value >= scrollRange) -1f else 1f - value.toFloat() / scrollRange
	}

	val scrollListener = NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
		val rad = scrollFraction(scrollY) * categoryBarRadius
		val curTrans = scrollFraction(scrollY) * (imageHeight?.toFloat() ?: 0f)
		// The color weight is clamped at 0, so past the range the toolbar blends fully to toColor;
		// at a fraction of 0.75 the blend weight toward white is 0.25.
		val fraction = if (scrollFraction(scrollY) > 0) scrollFraction(scrollY) else 0f

		toolbarColor.postValue(blendColors(fromColor, toColor, 1f - fraction))
		this.exerciseStore.primaryInfo.translation.postValue(curTrans.toInt())
		this.exerciseStore.primaryInfo.cornerRadius.postValue(rad)
		this.exerciseStore.primaryInfo.updateBarCorners(rad)
		// Only the primary bar moves and rounds; the secondary bar is reset to no translation and
		// no radius on every scroll event.
		this.exerciseStore.secondaryInfo.translation.postValue(0)
		this.exerciseStore.secondaryInfo.cornerRadius.postValue(0f)
		this.exerciseStore.secondaryInfo.updateBarCorners(0f)
		// The secondary bar collapses exactly when the scroll reaches or passes scrollRange.
		if (scrollFraction(scrollY) <= 0f) {
			this.exerciseStore.secondaryInfo.collapsed.postValue(true)
		} else {
			this.exerciseStore.secondaryInfo.collapsed.postValue(false)
		}
	}

	private var uiState2 = ToolbarConfig()
	val closeIcon = MutableLiveData<Int>().also { it.value = R.drawable.ic_w_close }


	override fun onReady() {
		super.onReady()
		// The secondary bar starts expanded each time the screen becomes ready.
		this.exerciseStore.secondaryInfo.collapsed.postValue(false)
	}


	var exerciseIndex: Int?
		get() = exerciseIndexValue
		private set(value) {
			exerciseIndexValue = value
		}

	override val screenConfig: ToolbarConfig
		get() {
			return uiState2
		}

	@MainThread
	open fun showTabThree() {
		// Each tab button returns its tab number, 1 to 3, through returnResult.
		returnResult(3)
	}

	@MainThread
	open fun showTabOne() {
		returnResult(1)
	}

	@MainThread
	open fun showTabTwo() {
		returnResult(2)
	}

	override fun onResultSet() {
		super.onResultSet()
		(this.result as? Pair<*, *>)?.let {
			(it.first as Exercise?)?.let { e ->
				exerciseIndex = it.second as Int?
				exerciseStore.exercise = e
				// The exercise is bound before it is loaded, and both act on the shared
				// exerciseStore.
				exerciseStore.bindExercise(e)
				exerciseStore.loadExercise(e)
				// Text exercises switch the close icon to ic_b_close; all other types keep
				// ic_w_close.
				if (e.getExerciseType() == ExerciseType.TEXT) {
					closeIcon.postValue(R.drawable.ic_b_close)
				}
			}
		}
	}

	companion object {
	}

}
