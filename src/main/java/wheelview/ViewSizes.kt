package wheelview

import android.view.View

/** The size of a view less its padding. */
object ViewSizes {
    fun innerWidth(view: View): Float = (view.width - view.paddingLeft - view.paddingRight).toFloat()

    fun innerHeight(view: View): Float = (view.height - view.paddingTop - view.paddingBottom).toFloat()
}
