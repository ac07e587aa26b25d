package `in`.caldanex.bindingAdapters

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * This layout's root is a single TextView, which the text property casts to.
 */
const val LAYOUT = android.R.layout.simple_list_item_1

/**
 * Stand-in for the binding class that the data binding compiler generates for an item layout
 * (here [LAYOUT], one TextView) with one variable, [ITEM], shown as the row's text.
 */
class ItemBinding(root: View) : ViewDataBinding(null as DataBindingComponent?, root, 0) {
    val text = root as TextView
    /**
     * Handles only ITEM, showing the value's string; any other id is reported as not set.
     */
    override fun setVariable(variableId: Int, value: Any?) = (variableId == ITEM).also { if (it) text.text = "$value" }
    override fun executeBindings() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        const val ITEM = 1
    }
}

/** A RecyclerView shown in an activity, as in an app's data-binding layout. */
fun recyclerView(): RecyclerView {
    // setup() takes the activity through resume so the RecyclerView is attached and laid out.
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    return RecyclerView(activity).also {
        // Without a layout manager the RecyclerView lays out no children, and rows() would be
        // empty.
        it.layoutManager = LinearLayoutManager(activity)
        activity.setContentView(it)
    }
}

fun idle() = shadowOf(getMainLooper()).idle()

/** The texts of the rows that show, once the main looper has run what is posted. */
fun RecyclerView.rows(): List<String> {
    // Runs posted work, such as filter results and layout passes, before the children are read.
    idle()
    // Reads the laid-out child views, not the adapter's items.
    return (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }
}
