/*
 * Wraps an adapter in InfiniteScrollAdapter and runs an optional callback after each bind.
 */
package app.util

import androidx.recyclerview.widget.RecyclerView
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter

public class ScrollBindingAdapter<T : RecyclerView.ViewHolder>(
    wrapped: RecyclerView.Adapter<T>,
) : InfiniteScrollAdapter<T>(wrapped) {
    private var onBindCallback: (() -> Unit)? = null

    public fun setOnBindCallback(callback: (() -> Unit)?) {
        onBindCallback = callback
    }

    override fun onBindViewHolder(
        holder: T,
        position: Int,
    ) {
        super.onBindViewHolder(holder, position)
        // This runs after super, so the callback sees the holder already bound; a null callback
        // means nothing is called.
        onBindCallback?.invoke()
    }
}
