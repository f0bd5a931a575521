/*
 * Pairs an icon resource with the action run on its click.
 */
package app.navigation

data class OptionsItemConfig(
    var iconRes: Int,
    var onClick: () -> Unit
)
