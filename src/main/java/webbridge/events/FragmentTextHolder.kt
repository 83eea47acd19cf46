/*
 * Wraps an entrance web fragment with a mutable hint that starts as null.
 */
package webbridge.events

import app.entrance.web.EntranceSpaWebFragment

internal class FragmentTextHolder(val fragment: EntranceSpaWebFragment) {
    var hint: String? = null
}
