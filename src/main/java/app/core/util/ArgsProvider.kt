/*
 * Builds a character trie from the given strings, merges pass-through chains into multi-character
 * edges, then finds the longest listed string at a start position. On a match, the matched text
 * goes to the combiner. A non-null combiner result becomes a deferred Cancellable at the start
 * position; a null result returns the end index. With no match, a Cancellable records where
 * matching stopped.
 */
package app.core.util

import app.deferred.DispatchingLambda

class ArgsProvider(
    strings: Collection<String>,
    private val setter: ResultCombiner,
    val whatThisExpects: String
) : PageLoader {

    private val root = CheckoutInfoCallbacks()

    init {
        // Construct the tree.
        strings.forEach {
            require(it.isNotEmpty()) { "Found an empty string in $whatThisExpects" }
            var node = root
            for (char in it) {
                val children = node.children
                // Children stay sorted by label, so binarySearch works and a negative result
                // encodes insertion point -i-1; searching "b" among "a","c" gives -2, inserted at
                // index 1.
                val i = children.binarySearch { child -> child.first.compareTo(char.toString()) }
                node = if (i < 0) {
                    CheckoutInfoCallbacks().also { children.add(-i - 1, char.toString() to it) }
                } else {
                    children[i].second
                }
            }
            // Reaching an already-marked end node means the same string appeared twice.
            require(!node.isEnd) { "The string '$it' was passed several times" }
            node.isEnd = true
        }

        // Compress the tree.
        fun compress(node: CheckoutInfoCallbacks) {
            // Post-order: each child's edges are merged before the parent looks at them, so "abc"
            // alone collapses to one root edge "abc".
            node.children.forEach { compress(it.second) }
            val newChildren = mutableListOf<Pair<String, CheckoutInfoCallbacks>>()
            node.children.forEach { (prefix, child) ->
                if (child.isEnd || child.children.size != 1) {
                    newChildren += prefix to child
                    return@forEach
                }

                val (childPrefix, grandchild) = child.children.single()
                newChildren += prefix + childPrefix to grandchild
            }
            node.children.apply {
                clear()
                addAll(newChildren.sortedBy { it.first })
            }
        }
        compress(root)
    }

    override fun load(copyable: Copyable, input: String, start: Int): Any? {
        var i = start
        var node = root
        var res: Int? = null
        // Using <= lets an end node reached exactly at input end still record res.
        loop@ while (i <= input.length) {
            if (node.isEnd) {
                // Each end node passed overwrites res, so the longest match wins: with "a","ab" on
                // "abx", res goes 1 then 2.
                res = i
            }
            // Sibling edges start with distinct characters, so at most one can match.
            for ((prefix, child) in node.children) {
                if (input.startsWith(prefix, i)) {
                    node = child
                    i += prefix.length
                    continue@loop
                }
            }
            break
        }
        return if (res != null) {
            val s = input.substring(start, res)
            setter.combine(copyable, s)?.let { result -> Cancellable(start) { DispatchingLambda(19, result, s, setter).invoke() as String } } ?: res
        } else {
            // i is where matching stopped, which may lie past start.
            Cancellable(start, CardValidateResponseSerializers(this, input, start, i))
        }
    }
}
