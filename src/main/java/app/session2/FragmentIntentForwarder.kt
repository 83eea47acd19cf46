/*
 * One-argument callback that forwards to the fragment's view model: kind 0 casts the argument to
 * String and wraps it in SearchIntent, any other kind casts it straight to GroupsIntent, so a
 * wrong type throws ClassCastException.
 */
package app.session2

import groups.viewmodel.GroupsIntent
import groups.viewmodel.SearchIntent

internal class FragmentIntentForwarder(
    private val fragment: GroupsFragment,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                fragment.groupsViewModel.handleIntent(SearchIntent(p1 as String))
            }
            else -> {
                fragment.groupsViewModel.handleIntent(p1 as GroupsIntent)
            }
        }
    }
}
