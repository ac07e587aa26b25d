/*
 * Backs a RecyclerView with a master list and a visible list. submitList and the add and remove
 * methods keep the two lists in step. getFilter's Filter rebuilds the visible list from the master
 * list on a worker thread and then publishes it back. Rows are inflated with data binding from one
 * layout, and the constructor used decides whether each row is bound through a populate callback
 * or by setting one binding variable id.
 */
package `in`.caldanex.bindingAdapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import `in`.caldanex.GRecyclerFilterListener
import java.util.concurrent.CopyOnWriteArrayList

class GRecyclerBindingAdapter<M, B : ViewDataBinding> private constructor(@LayoutRes val layoutRes: Int) :
    RecyclerView.Adapter<GRecyclerBindingAdapter.ViewHolder<B>>(),
    Filterable {
    /**
     * Holds every item regardless of the filter; the filter reads it off the main thread, and its
     * copy-on-write type allows that without locking.
     */
    private val primaryDataList: CopyOnWriteArrayList<M> = CopyOnWriteArrayList()
    /**
     * Holds the items currently shown; row positions, including the one passed to
     * removeItem(position), index this list.
     */
    private val filterList: ArrayList<M> = ArrayList()
    private var populateListener: GRecyclerBindingListener<M, B>? = null
    private var filterListener: GRecyclerFilterListener<M>? = null
    private var br: Int? = null

    /**
     * Runs before any secondary constructor body, while filterListener is still null; constructors
     * that take a filter listener then overwrite this value.
     */
    init {
        filterListener = GRecyclerFilterListener.getActualOrDefault(filterListener)
    }

    constructor(
        @LayoutRes layoutRes: Int,
        populateListener: GRecyclerBindingListener<M, B>?,
        filterListener: GRecyclerFilterListener<M>,
    ) : this(layoutRes) {
        this.populateListener = populateListener
        this.filterListener = filterListener
    }

    constructor(
        @LayoutRes layoutRes: Int,
        populateListener: GRecyclerBindingListener<M, B>?,
    ) : this(layoutRes) {
        this.populateListener = populateListener
    }

    constructor(
        @LayoutRes layoutRes: Int,
        br: Int,
        filterListener: GRecyclerFilterListener<M>,
    ) : this(layoutRes) {
        this.br = br
        this.filterListener = filterListener
    }

    constructor(
        @LayoutRes layoutRes: Int,
        br: Int,
    ) : this(layoutRes) {
        this.br = br
    }

    /**
     * Replaces both lists and drops any active filter; null counts as empty, so submitList(null)
     * leaves zero rows. Returns this so the binding adapters can chain it.
     */
    fun submitList(list: List<M>?): GRecyclerBindingAdapter<M, B> {
        primaryDataList.clear()
        primaryDataList.addAll(list ?: emptyList())
        this.filterList.clear()
        this.filterList.addAll(primaryDataList)
        notifyDataSetChanged()
        return this
    }

    fun addItem(item: M) {
        primaryDataList.add(item)
        this.filterList.add(item)
        // The new item is the last row, so with three visible items this notifies position 3.
        notifyItemInserted(filterList.size - 1)
    }

    fun addItem(item: M, position: Int) {
        primaryDataList.add(position, item)
        this.filterList.add(position, item)
        notifyItemInserted(position)
    }

    fun removeItem(position: Int) {
        // Takes the row out of the visible list, then removes the first equal element from the
        // master list.
        primaryDataList.remove(this.filterList.removeAt(position))
        notifyItemRemoved(position)
    }

    fun removeItem(data: M) {
        primaryDataList.remove(data)
        this.filterList.remove(data)
        // Notifies a full refresh, since the removed row's position is not computed here.
        notifyDataSetChanged()
    }

    class ViewHolder<B : ViewDataBinding> constructor(val b: B) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<B> {
        val binding: B = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            layoutRes,
            parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return filterList.size
    }

    override fun onBindViewHolder(holder: ViewHolder<B>, position: Int) {
        // A populate callback takes precedence; otherwise the item is set into the binding
        // variable whose id was given at construction.
        if (populateListener != null) {
            this.populateListener?.populateItemBindingHolder(holder.b, filterList[position], position)
        } else {
            holder.b.setVariable(br!!, filterList[position])
        }
        // Applies the bindings now, so the row shows this item's data before it is laid out rather
        // than on a later frame.
        holder.b.executePendingBindings()
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val tempList: ArrayList<M> = ArrayList()

            // A null or empty constraint restores every master item, so clearing a search box
            // shows the full list again.
            if (constraint.isNullOrEmpty()) {
                tempList.addAll(primaryDataList)
            } else {
                // Runs on the Filter worker thread over a snapshot of primaryDataList.
                primaryDataList.forEach {
                    // Keeps only items for which the listener returns true; if the listener is
                    // null, nothing is kept.
                    if (this@GRecyclerBindingAdapter.filterListener?.itemFilter(
                            constraint.toString(),
                            it
                        ) == true
                    ) {
                        tempList.add(it)
                    }
                }
            }
            return FilterResults().also { filterResult ->
                filterResult.values = tempList
                filterResult.count = tempList.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Android delivers this on the main thread; a null or non-list result clears the
            // visible list.
            val list = (results?.values as? List<M>) ?: emptyList<M>()
            filterList.clear()
            filterList.addAll(list)
            notifyDataSetChanged()
        }
    }
}
