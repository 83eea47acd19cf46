package navigation2

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable config for the bottom bar. It holds colours as strings and the ordered list of tabs.
 */
class BottomNavConfig(
    val backgroundColor: String?,
    val tabCheckedColor: String?,
    val tabUncheckedColor: String?,
    val bottomTabs: List<BottomTab>
) : Parcelable {

    /**
     * A tab together with its position in [bottomTabs]; [id] is the tab's menu item id (navId).
     */
    class TabPosition(val ordinal: Int, val tab: BottomTab) {
        val id: Int
            get() = tab.navId
    }

    /**
     * The first tab, in bar order, that the predicate accepts, with its position; null when none does.
     */
    fun findTab(predicate: (TabPosition) -> Boolean): TabPosition? {
        bottomTabs.forEachIndexed { index, tab ->
            val position = TabPosition(index, tab)
            if (predicate(position)) {
                return position
            }
        }
        return null
    }

    override fun describeContents(): Int = 0

    /**
     * Write order is fixed: first the tab count, then each tab's own writeToParcel, then
     * the three colour strings. The reader behind CREATOR must follow the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val iterator = bottomTabs.also { dest.writeInt(it.size) }.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as BottomTab).writeToParcel(dest, flags)
        }
        dest.writeString(backgroundColor)
        dest.writeString(tabCheckedColor)
        dest.writeString(tabUncheckedColor)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<BottomNavConfig> =
            NavParcelCreator<BottomNavConfig>(14)
    }

    /**
     * Equality and hash both start from bottomTabs, so list order matters: the same tabs in a
     * different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is BottomNavConfig) {
            if (bottomTabs != other.bottomTabs) return false
            if (backgroundColor != other.backgroundColor) return false
            if (tabCheckedColor != other.tabCheckedColor) return false
            if (tabUncheckedColor != other.tabUncheckedColor) return false
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var result = bottomTabs.hashCode()
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (tabCheckedColor?.hashCode() ?: 0)
        result = 31 * result + (tabUncheckedColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "BottomNavConfigs(bottomTabs=$bottomTabs, backgroundColor=$backgroundColor, " +
                "tabCheckedColor=$tabCheckedColor, tabUncheckedColor=$tabUncheckedColor)"
}
