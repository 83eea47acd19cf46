/*
 * Icon and label for a list error state, compared by value.
 */
package app.list

import android.graphics.drawable.Drawable

class ListError(val icon: Drawable, val label: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListError) return false

        if (icon != other.icon) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two hashes as 31 times the icon hash plus the label hash, the same two
        // fields that equals compares.
        var result = icon.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String {
        return "ListErrorObj(icon=$icon, label=$label)"
    }
}
