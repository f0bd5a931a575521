package app.navigation

import c1.i0_2

/**
 * Each default calls Navigator when the set is constructed, so every instance gets its own
 * transition objects.
 */
data class FragmentTransitionSet(
    val sharedElementEnterTransition: i0_2? = Navigator.createSlideTransition(),
    val sharedElementReturnTransition: i0_2? = Navigator.createSlideTransition(),
    val enterTransition: i0_2? = Navigator.createDefaultTransition(),
    val exitTransition: i0_2? = Navigator.createDefaultTransition()
)
