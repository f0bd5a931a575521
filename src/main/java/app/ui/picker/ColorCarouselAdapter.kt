/*
 * Carousel of color choices: each row binds a ColorHolder for the color int at its position.
 */
package app.ui.picker

import android.graphics.Color
import app.databinding.ButtonBindingBase
import de.sollatec.kitu.R

class ColorCarouselAdapter(data: List<Int>, listener: BindingListAdapter.OnItemClickListener?) :
    BindingListAdapter<Int, ButtonBindingBase>(R.layout.item_carousel_color, data, listener) {

    override fun onBindViewHolder(holder: BindingViewHolder<ButtonBindingBase>, position: Int) {
        // getOrNull covers an out-of-range position by showing black.
        holder.binding.buttonModel = ColorHolder(items.getOrNull(position) ?: Color.BLACK)
    }
}
