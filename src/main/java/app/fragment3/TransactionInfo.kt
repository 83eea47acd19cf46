/*
 * Pairs a fragment with its transaction name so logged errors can print both, with equality and
 * hash built from both fields.
 */
package app.fragment3

import androidx.fragment.app.Fragment

class TransactionInfo(
    val fragment: Fragment,
    val name: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionInfo) return false
        return fragment == other.fragment && name == other.name
    }

    override fun hashCode(): Int {
        return fragment.hashCode() * 31 + name.hashCode()
    }

    override fun toString(): String {
        return "TransactionInfo(fragment=$fragment, name=$name)"
    }
}
