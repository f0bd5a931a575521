/*
 * Uses each item's layoutResId as its view type, so onCreateViewHolder gets the layout id directly
 * and inflates it, and rows share recycled holders only with items of the same layout. On every
 * bind the item receives this adapter and a weak reference to its current row. Its onBindHook then
 * runs before the bindings are applied.
 */
package exerciselist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.exercise.anim.ExpandableExerciseItem
import de.sollatec.kitu.BR
import java.lang.ref.WeakReference

/**
 * The exercise cards; each item brings its own layout (layoutResId), and is told its adapter and
 * its view when bound.
 */
class ExerciseAdapter : RecyclerView.Adapter<ExerciseAdapter.Holder>() {

    val items = ArrayList<ExpandableExerciseItem>()

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(list: List<ExpandableExerciseItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The layout resource id doubles as the view type.
     */
    override fun getItemViewType(position: Int): Int = items[position].layoutResId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Here viewType is the layout id returned by getItemViewType.
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        // The cards follow their items' LiveData while the screen's view lives.
        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Set again on every bind because holders are reused; the weak reference does not keep a
        // detached row alive for the item.
        item.adapter = this
        item.viewRef = WeakReference(holder.itemView)
        holder.binding.setVariable(BR.viewModel, item)
        // Runs after the variable is set and before executePendingBindings, so whatever the hook
        // changes appears in this bind.
        item.onBindHook()
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = items.size
}
