/*
 * Drives the animated expand and collapse of one exercise card in a list. It measures views, runs
 * ValueAnimators, and posts their values into LiveData fields that the card's layout observes.
 * expand() and collapse() read the current heights of the stats, text-stats and text views through
 * the weakly held view, then start five 300 ms animators in the same order, each writing one
 * translation, height or dim alpha. toggleExpanded() first flips isExpanded and asks the adapter
 * to rebind; later calls slide the content block through toggleContentVisibility(). Subclasses
 * supply the layout and can react through onExpandEnd() and onBindHook().
 */
package app.exercise.anim

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.lifecycle.MutableLiveData
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Exercise
import exerciselist.ExerciseAdapter
import io.reactivex.disposables.CompositeDisposable
import exercise.ExerciseViewModel
import java.lang.ref.WeakReference

/**
 * Each item holds its own ExerciseViewModel and animation state; viewRef must point at the bound
 * view before expand(), collapse() or toggleContentVisibility() can measure anything, otherwise
 * every height reads as 0 and the animators run from 0 to 0.
 */
abstract class ExpandableExerciseItem(exerciseArg: Exercise, protected val disposable: CompositeDisposable) {
    val exercise: Exercise = exerciseArg
    var adapter: ExerciseAdapter? = null
    /**
     * Weak, so a detached view can be dropped; every read goes through get() and falls back to a
     * height of 0.
     */
    var viewRef: WeakReference<View?> = WeakReference(null)
    var isAnimating = false
    var isExpanded = false
        /**
         * Only toggleExpanded() sets it, and only from false to true, so after the first call it
         * stays true.
         */
        private set
    private val mediaMargin = MainApplication.appContext.resources.getDimension(R.dimen.media_container_margin).toInt()

    abstract val layoutResId: Int

    private val textHeight = MainApplication.appContext.resources.getDimension(R.dimen.item_exercise_text_textview_height).toInt()
    /**
     * Starts at the collapsed value: expand() moves it from mediaMargin to 0 and collapse() moves
     * it back.
     */
    val mediaTranslation = MutableLiveData<Int>().apply { value = mediaMargin }
    val statsTranslation = MutableLiveData<Int>().apply { value = 0 }
    /**
     * Keeps this start value until toggleContentVisibility() first animates the content offset.
     */
    val contentTranslation = MutableLiveData<Int>().apply { value = -100_000 }
    val textStatsTranslation = MutableLiveData<Int>().apply { value = 0 }
    /**
     * Collapsed height of the text; expand() grows it to the measured text height and collapse()
     * shrinks it back.
     */
    val textHeightAnimated = MutableLiveData<Int>().apply { value = textHeight }
    private val duration = 300L

    val viewModel = ExerciseViewModel().apply {
        this.exercise = exerciseArg
        loadExerciseSummary(exerciseArg)
    }

    private fun applyAlpha(item: ExpandableExerciseItem, animation: ValueAnimator) {
        // postValue hands the value to the main thread; if several frames post before it runs,
        // observers see only the last one.
        item.viewModel.mediaInfo.dimAlpha.postValue(animation.animatedValue as Float)
    }

    private fun applyStatsOffset(item: ExpandableExerciseItem, animation: ValueAnimator) {
        item.statsTranslation.postValue(animation.animatedValue as Int)
    }

    private fun applyMediaTranslation(item: ExpandableExerciseItem, animation: ValueAnimator) {
        item.mediaTranslation.postValue(animation.animatedValue as Int)
    }

    private fun applyTextStatsOffset(item: ExpandableExerciseItem, animation: ValueAnimator) {
        item.textStatsTranslation.postValue(animation.animatedValue as Int)
    }

    private fun applyTextHeight(item: ExpandableExerciseItem, animation: ValueAnimator) {
        item.textHeightAnimated.postValue(animation.animatedValue as Int)
    }

    private fun applyTextHeightCollapse(item: ExpandableExerciseItem, animation: ValueAnimator) {
        item.textHeightAnimated.postValue(animation.animatedValue as Int)
    }

    /**
     * Called once when the alpha animation of expand() ends.
     */
    open fun onExpandEnd(animator: Animator) { /* default implementation does nothing */
    }

    /**
     * Hook for subclasses.
     */
    open fun onBindHook() { /* default implementation does nothing */
    }

    fun toggleContentVisibility() {

        val content = viewRef.get()?.findViewById<View>(R.id.content)
        // A missing or not yet laid out content view gives 0, so the animation runs from 0 to 0.
        val contentHeight = content?.height ?: 0

        // The branch uses the state before the tap, since the flag is flipped only after the
        // animator starts; a null value skips the animation.
        contentVisible.value?.let { isVisible ->
            if (isVisible) {
                // Example: with a content height of 240 px the offset runs from -240 to 0 over 300
                // ms.
                val offsetAnimator = ValueAnimator.ofInt(-contentHeight, 0)
                offsetAnimator.duration = duration
                offsetAnimator.addUpdateListener { animation ->
                    applyContentOffset(this, animation)
                }
                offsetAnimator.start()
            } else {
                val offsetAnimator = ValueAnimator.ofInt(0, -contentHeight)
                offsetAnimator.duration = duration
                offsetAnimator.addUpdateListener { animation ->
                    applyContentOffsetCollapse(this, animation)
                }
                offsetAnimator.start()
            }
        }

        // true becomes false, false becomes true, and null becomes false.
        contentVisible.value = contentVisible.value?.let { !it } ?: false   // toggle
    }

    val contentVisible = MutableLiveData<Boolean>().apply { value = true }


    open fun toggleExpanded() {

        // Once expanded, a tap only slides the content; the first tap instead marks the item
        // expanded and rebinds the whole list through the adapter.
        if (isExpanded) {
            toggleContentVisibility()
        } else {
            isExpanded = !isExpanded
            adapter?.notifyDataSetChanged()
        }
    }

    fun expand() {

        val statsContainer = viewRef.get()?.findViewById<View>(R.id.stats_container)
        val statsContainerHeight = statsContainer?.height ?: 0

        val textStatsContainer = viewRef.get()?.findViewById<View>(R.id.text_stats_container)
        val textStatsContainerHeight = textStatsContainer?.height ?: 0

        var textViewHeight = 0
        viewRef.get()?.findViewById<View>(R.id.text)?.let {
            // Measuring with the current width as an upper bound and an unbounded height gives the
            // full height the text needs, which becomes the end value of the text height
            // animation.
            it.measure(View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            textViewHeight = it.measuredHeight
        }

        // Brightens from 0.6 to 1; its update listener also calls notifyItemChanged for this item
        // each frame so the bound row redraws.
        val alphaAnimator = ValueAnimator.ofFloat(0.6f, 1f)
        alphaAnimator.duration = duration
        alphaAnimator.addUpdateListener { animation ->
            applyAlphaAndNotify(this, animation)
        }
        // Only the end event is forwarded, so onExpandEnd() runs when the alpha animator stops.
        alphaAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                onExpandEnd(animation)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // Slides the stats container up by its own height, e.g. 0 to -96 for a 96 px container.
        val statsOffsetAnimator = ValueAnimator.ofInt(0, -statsContainerHeight)
        statsOffsetAnimator.duration = duration
        statsOffsetAnimator.addUpdateListener { animation ->
            applyStatsOffsetCollapse(this, animation)
        }

        val mediaContainerTranslationAnimator = ValueAnimator.ofInt(mediaMargin, 0)
        mediaContainerTranslationAnimator.duration = duration
        mediaContainerTranslationAnimator.addUpdateListener { animation ->
            applyMediaTranslationCollapse(this, animation)
        }

        val textStatsOffsetAnimator = ValueAnimator.ofInt(0, -textStatsContainerHeight)
        textStatsOffsetAnimator.duration = duration
        textStatsOffsetAnimator.addUpdateListener { animation ->
            applyTextStatsOffsetCollapse(this, animation)
        }

        val textHeightAnimator = ValueAnimator.ofInt(textHeight, textViewHeight)
        textHeightAnimator.duration = duration
        textHeightAnimator.addUpdateListener { animation ->
            applyTextHeightCollapse(this, animation)
        }

        // All five animators share the 300 ms duration and start in the same frame, so they run
        // side by side; the order only decides which update listener runs first.
        textHeightAnimator.start()
        textStatsOffsetAnimator.start()
        mediaContainerTranslationAnimator.start()
        statsOffsetAnimator.start()
        alphaAnimator.start()
    }

    /**
     * Mirrors expand(): each animator runs from the expanded value back to the collapsed one,
     * re-measuring heights so start values match the current layout; unlike expand() it neither
     * notifies the adapter nor fires an end hook.
     */
    fun collapse() {

        val statsContainer = viewRef.get()?.findViewById<View>(R.id.stats_container)
        val statsContainerHeight = statsContainer?.height ?: 0

        val textStatsContainer = viewRef.get()?.findViewById<View>(R.id.text_stats_container)
        val textStatsContainerHeight = textStatsContainer?.height ?: 0

        var textViewHeight = 0
        viewRef.get()?.findViewById<View>(R.id.text)?.let {
            it.measure(View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            textViewHeight = it.measuredHeight
        }

        val alphaAnimator = ValueAnimator.ofFloat(1f, 0.6f)
        alphaAnimator.duration = duration
        alphaAnimator.addUpdateListener { animation ->
            applyAlpha(this, animation)
        }

        val statsOffsetAnimator = ValueAnimator.ofInt(-statsContainerHeight, 0)
        statsOffsetAnimator.duration = duration
        statsOffsetAnimator.addUpdateListener { animation ->
            applyStatsOffset(this, animation)
        }

        val mediaContainerTranslationAnimator = ValueAnimator.ofInt(0, mediaMargin)
        mediaContainerTranslationAnimator.duration = duration
        mediaContainerTranslationAnimator.addUpdateListener { animation ->
            applyMediaTranslation(this, animation)
        }

        val textStatsOffsetAnimator = ValueAnimator.ofInt(-textStatsContainerHeight, 0)
        textStatsOffsetAnimator.duration = duration
        textStatsOffsetAnimator.addUpdateListener { animation ->
            applyTextStatsOffset(this, animation)
        }

        // Shrinks from the measured full text height to the fixed collapsed height; if the text
        // view is missing it starts from 0.
        val textHeightAnimator = ValueAnimator.ofInt(textViewHeight, textHeight)
        textHeightAnimator.duration = duration
        textHeightAnimator.addUpdateListener { animation ->
            applyTextHeight(this, animation)
        }
        textHeightAnimator.start()
        textStatsOffsetAnimator.start()
        mediaContainerTranslationAnimator.start()
        statsOffsetAnimator.start()
        alphaAnimator.start()
    }

    /**
     * Skip on the illustration and text cards: the card folds as a tap on its title folds it, and
     * Start comes back for when it is opened again.
     */
    fun onSkipButtonClicked() {
        // Set before posting the filter, so a later toggleContentVisibility() takes the false
        // branch and sets the flag back to true.
        contentVisible.value = false
        onBackButtonClicked()
    }

    /**
     * Back on the illustration and text cards: the controls shown before Start.
     */
    fun onBackButtonClicked() {
        // Posted rather than set, so observers get the one-element list on the main thread after
        // this call returns.
        viewModel.actions.filterTypes.postValue(listOf(1))
    }

    private fun applyAlphaAndNotify(item: ExpandableExerciseItem, animation: ValueAnimator) {
        item.viewModel.mediaInfo.dimAlpha.postValue(animation.animatedValue as Float)
        // indexOf searches the adapter's list by equality on every frame.
        item.adapter?.let { it.notifyItemChanged(it.items.indexOf(item)) }
    }

    /**
     * Writes the same field as applyStatsOffset; expand() uses the Collapse-named helpers and
     * collapse() the plain ones, so the names do not match the direction.
     */
    private fun applyStatsOffsetCollapse(item: ExpandableExerciseItem, animation: ValueAnimator) {
        item.statsTranslation.postValue(animation.animatedValue as Int)
    }

    private fun applyMediaTranslationCollapse(item: ExpandableExerciseItem, animation: ValueAnimator) {
        item.mediaTranslation.postValue(animation.animatedValue as Int)
    }

    private fun applyTextStatsOffsetCollapse(item: ExpandableExerciseItem, animation: ValueAnimator) {
        item.textStatsTranslation.postValue(animation.animatedValue as Int)
    }

    private fun applyContentOffset(item: ExpandableExerciseItem, animation: ValueAnimator) {
        item.contentTranslation.postValue(animation.animatedValue as Int)
    }

    private fun applyContentOffsetCollapse(item: ExpandableExerciseItem, animation: ValueAnimator) {
        item.contentTranslation.postValue(animation.animatedValue as Int)
    }

    companion object
}
