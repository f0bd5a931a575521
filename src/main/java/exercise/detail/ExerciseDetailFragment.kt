/*
 * Provides an abstract base fragment for exercise detail screens that switches the scrollable
 * content between two constraint layouts with an animation. onCreateView first copies the inflated
 * layout into two constraint sets, then changes the second so the main text sits under the
 * category bar and the stats container is moved above the top edge and hidden, then subscribes to
 * the view model's events. Each event calls animateConstraintToggle, which applies whichever set
 * is not showing and flips the expanded flag. A layout-change listener writes measured positions
 * into the shared view model on every layout pass.
 */
package exercise.detail

import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.ViewDataBinding
import app.navigation.BaseFragment
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.exercise.detail.ExerciseDetailViewModel

abstract class ExerciseDetailFragment<T : ViewDataBinding, M : ExerciseDetailViewModel>
    (modelClass: Class<M>) : BaseFragment<T, M>(modelClass) {

    /**
     * False while constraintSetA (the layout as inflated) is showing, true while constraintSetB is
     * showing.
     */
    private var expanded = false
    private val constraintSetA = ConstraintSet()
    private val constraintSetB = ConstraintSet()

    /**
     * In milliseconds, and shared by both transitions so they finish together.
     */
    private val transitionDuration = 600L

    private fun onLayoutChanged(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Pixel top of the category bar within its parent, or 0 when the view or bar is missing.
        viewModel.scrollRange = view?.findViewById<View>(R.id.category_bar)?.top ?: 0
        viewModel.pageTitle.postValue(
            (view?.findViewById<ViewGroup>(R.id.scroller)?.height ?: 0) +
                    viewModel.scrollOffset
        )
        // Captured only on the first layout that finds it null, so later margin changes from the
        // toggle don't overwrite it.
        if (viewModel.imageHeight == null) {
            viewModel.imageHeight =
                (view?.findViewById<View>(R.id.category_bar)?.layoutParams as ConstraintLayout.LayoutParams).leftMargin
        }
    }

    private fun animateConstraintToggle(
        rootView: View,
        state: Unit?
    ) {
        val transitionBounce = ChangeBounds()
        transitionBounce.interpolator = OvershootInterpolator()
        val transitionA = Fade(Fade.IN or Fade.OUT)
        transitionBounce.duration = transitionDuration
        transitionA.interpolator = LinearInterpolator()
        transitionA.duration = transitionDuration
        // Bounds changes overshoot while the stats container fades in or out linearly, both over
        // the same 600 ms.
        val transitionSet = TransitionSet()
        transitionSet.addTransition(transitionBounce)
        transitionSet.addTransition(transitionA)
        with(rootView) {
            // Must run before applyTo so the constraint changes made next are animated rather than
            // applied instantly.
            TransitionManager.beginDelayedTransition(
                findViewById<ViewGroup>(R.id.scrollableContent),
                transitionSet
            )
            // Both sets get the same stored margin so the category bar keeps its horizontal inset
            // in either state; if the value is null, each set keeps the margins it already had.
            viewModel.exerciseStore.primaryInfo.categoryBarMargin.value?.let {
                constraintSetB.setMargin(R.id.category_bar, ConstraintSet.START, it)
                constraintSetB.setMargin(R.id.category_bar, ConstraintSet.END, it)
                constraintSetA.setMargin(R.id.category_bar, ConstraintSet.START, it)
                constraintSetA.setMargin(R.id.category_bar, ConstraintSet.END, it)
            }
            // Starting from false, the first event applies B and sets expanded to true, the second
            // applies A, and so on.
            if(!expanded){
                constraintSetB.applyTo(findViewById<ConstraintLayout>(R.id.scrollableContent))
            } else {
                constraintSetA.applyTo(findViewById<ConstraintLayout>(R.id.scrollableContent))
            }
        }
        expanded = !expanded
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        with(view) {
            addOnLayoutChangeListener { v,
                                        left,
                                        top,
                                        right,
                                        bottom,
                                        oldLeft,
                                        oldTop,
                                        oldRight,
                                        oldBottom ->
                onLayoutChanged(
                    v,
                    left,
                    top,
                    right,
                    bottom,
                    oldLeft,
                    oldTop,
                    oldRight,
                    oldBottom
                )
            }
            // Cloning must follow inflation by super, so A stays a copy of the layout as inflated.
            constraintSetA.clone(findViewById<ConstraintLayout>(R.id.scrollableContent))
            constraintSetB.clone(findViewById<ConstraintLayout>(R.id.scrollableContent))
            // constraintSetB puts the main text below the category bar and moves the stats container above the top edge
            constraintSetB.clear(R.id.mainTextView, ConstraintSet.TOP)
            constraintSetB.connect(
                R.id.mainTextView,
                ConstraintSet.TOP,
                R.id.category_bar,
                ConstraintSet.BOTTOM
            )
            constraintSetB.setMargin(
                R.id.mainTextView,
                ConstraintSet.TOP,
                MainApplication
                    .appContext
                    .resources
                    .getDimension(R.dimen.stats_container_margin_top)
                    .toInt()
            )
            constraintSetB.connect(
                R.id.stats_container,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            constraintSetB.setVisibility(
                R.id.stats_container,
                View.INVISIBLE
            )
            // The view model posts null as its event, so the observer takes Unit?.
            viewModel.events.observe(viewLifecycleOwner, androidx.lifecycle.Observer<Unit?> {
                // The event value isn't used; each emission only toggles the layout.
                animateConstraintToggle(this, it)
            })
        }
        return view
    }
}
