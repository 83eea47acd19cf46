/*
 * Compares the old and new promo lists for DiffUtil, with type choosing which test decides
 * identity and which decides content. Type 1 and every value other than 0 behave the same way.
 */
package app.promo

import androidx.recyclerview.widget.DiffUtil

/**
 * Type 0 matches items by equality and contents by hash code; other types do the reverse.
 */
class PromoDiffCallback(private val oldList: List<Any>, private val newList: List<Any>, private val type: Int) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        when (this.type) {
            1 -> {
                return this.oldList[oldPosition].hashCode() == this.newList[newPosition].hashCode()
            }
            0 -> {
                return this.oldList[oldPosition] == this.newList[newPosition]
            }
            else -> {
                return this.oldList[oldPosition].hashCode() == this.newList[newPosition].hashCode()
            }
        }
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        when (this.type) {
            1 -> {
                return this.oldList[oldPosition] == this.newList[newPosition]
            }
            0 -> {
                return this.oldList[oldPosition].hashCode() == this.newList[newPosition].hashCode()
            }
            else -> {
                return this.oldList[oldPosition] == this.newList[newPosition]
            }
        }
    }

    /**
     * DiffUtil asks for a payload only after the items matched and their contents differed. For
     * type 0 that means the hashes already differ, so a new Any() is returned and the change is
     * passed on as a payload. Other types fall back to the default null.
     */
    override fun getChangePayload(oldPosition: Int, newPosition: Int): Any? {
        if (this.type == 0) {
            if (this.oldList[oldPosition].hashCode() == this.newList[newPosition].hashCode()) {
                return null
            }
            return Any()
        }
        return super.getChangePayload(oldPosition, newPosition)
    }

    override fun getNewListSize(): Int {
        return this.newList.size
    }

    override fun getOldListSize(): Int {
        return this.oldList.size
    }
}
