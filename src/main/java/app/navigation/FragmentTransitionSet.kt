/*
 * Bundles the four transitions Navigator applies to a fragment: ChangeBounds for shared elements
 * and a 300 ms fade for enter and exit by default.
 */
package app.navigation

import androidx.transition.Transition

data class FragmentTransitionSet(
    val sharedElementEnterTransition: Transition? = Navigator.createSlideTransition(),
    val sharedElementReturnTransition: Transition? = Navigator.createSlideTransition(),
    val enterTransition: Transition? = Navigator.createDefaultTransition(),
    val exitTransition: Transition? = Navigator.createDefaultTransition()
)
