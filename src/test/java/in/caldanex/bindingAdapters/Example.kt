package `in`.caldanex.bindingAdapters

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Run by `mvn -B -ntp test -Dtest=Example`: binds a few words to a RecyclerView, then filters them. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val recyclerView = recyclerView()
        recyclerView.setCustomAdapter(
            listOf("Apple", "Banana", "Cherry", "Mango"),
            LAYOUT,
            GRecyclerBindingListener<String, ItemBinding> { binding, word, _ -> binding.text.text = word }
        )
        println("Rows: ${recyclerView.rows()}")
        (recyclerView.adapter as GRecyclerBindingAdapter<*, *>).filter.filter("an")
        println("Rows filtered with \"an\": ${recyclerView.rows()}")
    }
}
