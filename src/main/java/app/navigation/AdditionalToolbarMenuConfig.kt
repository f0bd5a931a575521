/*
 * Settings for an extra toolbar menu: visibility, two label texts, a click callback taking a
 * position, and a start position.
 */
package app.navigation

data class AdditionalToolbarMenuConfig(
    val additionalToolbarMenuIsVisibleElseGone: Boolean = false,
    val additionalToolbarMenuLabelOneText: String = "",
    val additionalToolbarMenuLabelTwoText: String = "",
    val additionalToolbarMenuOnClickListener: (position: Int) -> Unit = {},
    val initialPosition: Int = 1
)
