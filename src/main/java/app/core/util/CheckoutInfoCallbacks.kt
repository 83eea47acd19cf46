/*
 * Trie node holding label-sorted child edges and an end-of-string flag.
 */
package app.core.util

class CheckoutInfoCallbacks {
    val children = ArrayList<Pair<String, CheckoutInfoCallbacks>>()
    var isEnd = false
}
