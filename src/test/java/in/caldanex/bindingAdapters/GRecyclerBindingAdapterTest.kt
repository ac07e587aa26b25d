/*
 * Checks that the binding adapter fills rows through a listener or a variable id, shows list
 * edits, and filters. Each test gets a fresh RecyclerView in a Robolectric activity and reads the
 * row texts through rows(), which runs the main looper first.
 */
package `in`.caldanex.bindingAdapters

import `in`.caldanex.GRecyclerFilterListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GRecyclerBindingAdapterTest {
    private val words = listOf("Apple", "Banana", "Cherry", "Mango")
    private val recyclerView = recyclerView()

    /**
     * Binds through ItemBinding.ITEM, so each row's text is the word itself.
     */
    private fun bindByVariableId(): GRecyclerBindingAdapter<*, *> {
        recyclerView.setCustomAdapter<String, ItemBinding>(words, LAYOUT, ItemBinding.ITEM)
        return recyclerView.adapter as GRecyclerBindingAdapter<*, *>
    }

    @Test
    fun bindsEachItemThroughTheListener() {
        recyclerView.setCustomAdapter(
            words,
            LAYOUT,
            GRecyclerBindingListener<String, ItemBinding> { binding, word, position -> binding.text.text = "$position $word" }
        )
        // The third listener argument gives positions 0 to 3 in list order.
        assertEquals(listOf("0 Apple", "1 Banana", "2 Cherry", "3 Mango"), recyclerView.rows())
    }

    @Test
    fun bindsEachItemThroughTheVariableId() {
        bindByVariableId()
        assertEquals(words, recyclerView.rows())
    }

    @Test
    fun listEditsShowInTheRows() {
        val adapter = GRecyclerBindingAdapter<String, ItemBinding>(LAYOUT, ItemBinding.ITEM)
        // submitList returns the adapter, so it can be assigned inline, and a null list shows no
        // rows.
        recyclerView.adapter = adapter.submitList(null)
        assertEquals(emptyList<String>(), recyclerView.rows())
        adapter.submitList(listOf("b", "d"))
        adapter.addItem("e")
        adapter.addItem("a", 0)
        adapter.addItem("c", 2)
        // [b, d], then e appended gives [b, d, e], a at 0 gives [a, b, d, e], and c at 2 gives [a,
        // b, c, d, e].
        assertEquals(listOf("a", "b", "c", "d", "e"), recyclerView.rows())
        adapter.removeItem(1)
        adapter.removeItem("d")
        assertEquals(listOf("a", "c", "e"), recyclerView.rows())
    }

    @Test
    fun filtersByTextIgnoringCaseOrByTheGivenListener() {
        val adapter = bindByVariableId()
        // The default filter ignores case, so "AN" keeps Banana and Mango.
        adapter.filter.filter("AN")
        assertEquals(listOf("Banana", "Mango"), recyclerView.rows())
        adapter.filter.filter("")
        assertEquals(words, recyclerView.rows())

        // This listener's startsWith is case-sensitive, so "A" keeps only Apple.
        val startsWith = GRecyclerFilterListener<String> { constraint, word -> word.startsWith(constraint) }
        recyclerView.adapter = GRecyclerBindingAdapter<String, ItemBinding>(LAYOUT, ItemBinding.ITEM, startsWith)
            .submitList(words)
            .apply { filter.filter("A") }
        assertEquals(listOf("Apple"), recyclerView.rows())
    }

    @Test
    fun nullFilterShowsAllAndRemovingWhileFilteredRemovesTheShownItem() {
        val adapter = bindByVariableId()
        adapter.filter.filter("an")
        // Runs the posted filter result so the filtered rows are in place before the next call.
        idle()
        adapter.filter.filter(null)
        assertEquals(words, recyclerView.rows())

        adapter.filter.filter("an")
        idle()
        // With only Banana and Mango shown, index 0 is Banana, and clearing the filter shows it
        // gone from the full list.
        adapter.removeItem(0)
        adapter.filter.filter("")
        assertEquals(listOf("Apple", "Cherry", "Mango"), recyclerView.rows())
    }
}
