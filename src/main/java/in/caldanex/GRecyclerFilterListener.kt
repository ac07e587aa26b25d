package `in`.caldanex

/**
 * A fun interface, so a lambda can be passed from Kotlin.
 */
fun interface GRecyclerFilterListener<M> {
    /**
     * Returns true to keep the item for the constraint; the default below matches on
     * item.toString().
     */
    fun itemFilter(constraint: String, item: M): Boolean

    companion object {
        /**
         * The given listener, or by default one that keeps the items whose text contains the
         * constraint, ignoring case.
         */
        fun <M> getActualOrDefault(listener: GRecyclerFilterListener<M>?): GRecyclerFilterListener<M> =
            listener ?: GRecyclerFilterListener { constraint, item -> item.toString().contains(constraint, true) }
    }
}
