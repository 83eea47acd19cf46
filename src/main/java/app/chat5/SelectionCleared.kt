package app.chat5

/** Effect of the chat screen: the picked attachment was dropped, so the screen clears it. */
object SelectionCleared {
    override fun toString(): String = "SelectionCleared"
}
