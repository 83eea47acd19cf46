/*
 * Zero-argument callback tied to a GroupsFragment: kind 0 builds and returns a
 * ProgressDialogHolder from the fragment's context, any other kind sends RefreshIntent to the view
 * model and returns Unit.
 */
package app.session2

import app.comments.ProgressDialogHolder
import groups.viewmodel.RefreshIntent

internal class FragmentInitializer(
    private val fragment: GroupsFragment,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                ProgressDialogHolder(fragment.requireContext())
            }
            else -> {
                fragment.groupsViewModel.handleIntent(RefreshIntent)
                Unit
            }
        }
    }
}
