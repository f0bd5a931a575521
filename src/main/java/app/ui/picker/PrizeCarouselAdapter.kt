/*
 * Carousel of prize types whose rows show each type's drawable. The Custom entry can show a
 * user-supplied bitmap instead, which is set through setBitmap.
 */
package app.ui.picker

import android.graphics.Bitmap
import app.avatar.AvatarItem
import app.databinding.AvatarBinding
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.treasuremap.TrMapViewModelBase

class PrizeCarouselAdapter(
    data: List<TrMapViewModelBase.PrizeHelper.PrizeType>,
    listener: BindingListAdapter.OnItemClickListener?
) : BindingListAdapter<TrMapViewModelBase.PrizeHelper.PrizeType, AvatarBinding>(
    R.layout.item_carousel_prize,
    data,
    listener
) {

    private var customBitmap: Bitmap? = null
    private var customPosition = 0

    /**
     * customPosition ends at the first index of Custom, since indexOf returns the first match even
     * when there are duplicates; with no Custom entry it stays 0.
     */
    init {
        data.forEach {
            if (it == TrMapViewModelBase.PrizeHelper.PrizeType.Custom) {
                customPosition = data.indexOf(it)
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<AvatarBinding>, position: Int) {
        holder.binding.avatarItem = AvatarItem(
            TrMapViewModelBase.getPrizeDrawable(items[position], true),
            customBitmap.takeIf { items[position] == TrMapViewModelBase.PrizeHelper.PrizeType.Custom }
        )
    }

    fun setBitmap(b: Bitmap, selected: Boolean = true) {
        customBitmap = b
        if (selected) {
            notifyItemChanged(customPosition)
        }
    }
}
