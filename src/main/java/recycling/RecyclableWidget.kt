package recycling

/** A widget of a recycled list that is told when its row comes into view. */
interface RecyclableWidget {
    fun onVisible(position: Int)
}
