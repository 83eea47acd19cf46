package tabs

/** A tab view that reports the size of its content, which a content-wide tab indicator spans (HistoryHelper.getTabBounds). */
interface ContentSizedView {
    fun getContentWidth(): Int

    fun getContentHeight(): Int
}
