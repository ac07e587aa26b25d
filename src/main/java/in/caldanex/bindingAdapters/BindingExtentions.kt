/*
 * Data binding adapters that fill a RecyclerView from layout XML. Given a list, an item layout and
 * either a bind callback or a binding variable id, each builds a GRecyclerBindingAdapter, loads
 * the list and installs it.
 */
package `in`.caldanex.bindingAdapters

import androidx.annotation.LayoutRes
import androidx.databinding.BindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

@BindingAdapter("dataList", "layoutRes", "populateListener", requireAll = true)
fun <M, B : ViewDataBinding> RecyclerView.setCustomAdapter(
    list: List<M>?,
    @LayoutRes layoutRes: Int,
    populateListener: GRecyclerBindingListener<M, B>
){
    // Every time these attributes change, a fresh adapter replaces the old one, so any filter that
    // was applied is dropped.
    val adapter = GRecyclerBindingAdapter(layoutRes, populateListener)
    this.adapter = adapter.submitList(list)
}

@BindingAdapter("dataList", "layoutRes", "br", requireAll = true)
fun <M, B : ViewDataBinding> RecyclerView.setCustomAdapter(
    list: List<M>?,
    @LayoutRes layoutRes: Int,
    br: Int
) {
    val adapter = GRecyclerBindingAdapter<M, B>(layoutRes, br)
    this.adapter = adapter.submitList(list)
}
