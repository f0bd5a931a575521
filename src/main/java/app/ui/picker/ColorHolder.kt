/*
 * Color int wrapper, bound as a color carousel row's button model.
 */
package app.ui.picker

data class ColorHolder(val color: Int)
