/*
 * Lets an implementer override only startTransition or only endTransition, since both default
 * bodies are empty.
 */
package lb

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup

/**
 * A LayoutTransition.TransitionListener whose methods do nothing unless overridden.
 */
interface SimpleTransitionListener : LayoutTransition.TransitionListener {
    override fun startTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) {}

    override fun endTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) {}
}
