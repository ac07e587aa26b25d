/*
 * Callback that binds one item and its position into a row binding.
 */
package `in`.caldanex.bindingAdapters

import androidx.databinding.ViewDataBinding

fun interface GRecyclerBindingListener<M, B : ViewDataBinding> {
    fun populateItemBindingHolder(binding: B, data: M, position: Int)
}
