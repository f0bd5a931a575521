/*
 * Describes one navigateTo call: which fragment class to show, and how the transaction handles the
 * back stack, existing instances, transitions, shared elements and the result request code.
 */
package app.navigation

import android.view.View
import androidx.fragment.app.Fragment

data class NavigationData(
    val fragmentClass: Class<out Fragment>,
    val sharedElements: List<Pair<View, String>> = emptyList(),
    val arguments: Any? = null,
    val transitionSet: FragmentTransitionSet = FragmentTransitionSet(),
    val addToBackStack: Boolean = true,
    val replaceCurrent: Boolean = true,
    val clearBackStack: Boolean = false,
    val canReplaceSelf: Boolean = false,
    val requestCode: Int? = null,
    val runOnCommit: () -> Unit = {}
)
