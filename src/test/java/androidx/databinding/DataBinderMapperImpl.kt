package androidx.databinding

import android.view.View
import `in`.caldanex.bindingAdapters.ItemBinding

/**
 * Stand-in for what the data binding compiler generates into an app, which the Android Gradle build
 * runs and Maven can't: the mapper that DataBindingUtil calls, binding the one item layout.
 */
class DataBinderMapperImpl : DataBinderMapper() {
    /**
     * Every layout id gets an ItemBinding, since the tests inflate only one item layout.
     */
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int) = ItemBinding(view)
    /**
     * Only the first view is bound.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>, layoutId: Int) = ItemBinding(views[0])
    /**
     * No tag maps to a layout, and no BR id has a name.
     */
    override fun getLayoutId(tag: String?) = 0
    override fun convertBrIdToString(id: Int) = null
}

interface DataBindingComponent
