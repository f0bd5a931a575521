package app.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet

/**
 * Group of animations, which notifies its [animationListener] when all its animations have started / finished
 */
public class AnimationGroup {

    private var animationPairs: MutableList<Pair<Animation, View>> = mutableListOf()

    // List of animations per view
    private val viewAnimations = hashMapOf<View, MutableList<Animation>>()

    private val views = mutableListOf<View>()

    /**
     * Fill the view after animation
     */
    public var fillAfter = true

    /**
     * Fill the view before animation
     */
    public var fillBefore = true

    /**
     * Whether the fill settings are applied
     */
    public var fillEnabled = true

    /**
     * Number of animations to complete
     */
    public var pendingEndCount: Int = 0

    /**
     * Number of animations to start
     */
    public var pendingStartCount: Int = 0

    /**
     * Animation Listener which is notified when all animations have completed / started
     */
    public var animationListener: Animation.AnimationListener? = null

    /**
     * Add an animation
     */
    @Suppress("unused")
    public fun addAnimation(
        animation: Animation,
        view: View,
    ) {
        animationPairs.add(Pair(animation, view))

        // The first animation for a view creates its list and later ones are appended, giving one
        // AnimationSet per view.
        if (viewAnimations[view] == null) {
            viewAnimations[view] = mutableListOf(animation)
        } else {
            viewAnimations[view]?.add(animation)
        }

        // The counters are never reset, so the group callbacks fire only after each added
        // animation reports start and end.
        pendingEndCount++
        pendingStartCount++
    }

    /**
     * Start all animations - Should only be called once per Animation Set.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    public fun startAnimations() {
        for ((view, animations) in viewAnimations) {
            // AnimationSet(true) makes the children share the set's interpolator.
            val set = AnimationSet(true)
            animations.forEach { animation ->
                set.addAnimation(animation)
                // Each child gets its own listener, but all of them decrement this group's shared
                // counters.
                animation.setAnimationListener(GroupAnimationListener())
                animation.fillAfter = fillAfter
                animation.fillBefore = fillBefore
                animation.isFillEnabled = fillEnabled
            }
            // Fill settings are set on both the children and the set.
            set.fillAfter = fillAfter
            set.fillBefore = fillBefore
            set.isFillEnabled = fillEnabled

            // Each view starts one set, so its animations run together.
            view.startAnimation(set)
        }
    }

    public inner class GroupAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            pendingStartCount--
            if (pendingStartCount == 0) {
                // The listener receives the animation that brought the count to zero, not the set.
                animationListener?.onAnimationStart(animation)
            }
        }

        override fun onAnimationEnd(animation: Animation) {
            pendingEndCount--
            if (pendingEndCount == 0) {
                animationListener?.onAnimationEnd(animation)
            }
        }

        override fun onAnimationRepeat(animation: Animation) {
            // empty on purpose
        }
    }
}
