package app.navigation

/**
 * What a screen wants from the main activity's bars; BaseFragment hands it to
 * MainViewModel.applyState on every resume. Every field has a default, so screens name only what
 * they change. The first eight can also be given in this order without names.
 *
 * @param enabled the top bar is shown
 * @param online the treasure-map progress is shown in the top bar
 * @param guest the current player's picture is shown in the top bar
 * @param active the fragment container under the bars is shown
 * @param selecting the action button is shown
 * @param visible the profile list and the overlay over the screen are shown
 * @param loading the subtitle and the loading bar are shown
 * @param title the title of the top bar
 * @param backgroundStyle the picture behind the screen; null keeps the current one
 * @param primary the first option button of the top bar; null hides it
 * @param secondary the second option button of the top bar; null hides it
 * @param bottomNav the two-tab bar at the bottom
 */
data class ToolbarConfig(
    val enabled: Boolean = true,
    val online: Boolean = false,
    val guest: Boolean = false,
    val active: Boolean = true,
    val selecting: Boolean = false,
    val visible: Boolean = false,
    val loading: Boolean = false,
    val title: String? = null,
    val backgroundStyle: BackgroundStyle? = null,
    val primary: OptionsItemConfig? = null,
    val secondary: OptionsItemConfig? = null,
    val bottomNav: BottomNavConfig = BottomNavConfig()
)

/**
 * The two-tab bar at the bottom of the main screen.
 *
 * @param subtitle text of tab one
 * @param footer text of tab two
 * @param highlighted the bar is shown
 * @param onTabSelected called with 1 or 2 when a tab is tapped
 * @param selectedTab the tab shown as selected (1 or 2; any other value selects none)
 */
data class BottomNavConfig(
    val subtitle: String? = null,
    val footer: String? = null,
    val highlighted: Boolean = false,
    val onTabSelected: (Int) -> Unit = {},
    val selectedTab: Int = 0
)
