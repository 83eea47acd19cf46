/*
 * Handles three fragment callbacks picked by kind. Kind 0 creates the ContactsViewModel from a
 * SavedStateHandle, kind 1 turns a search string into a SearchContactInvoked intent, and any other
 * kind reacts to screen effects. Every effect pops the parent back stack. Reload and contact
 * selection first post a fragment result under the contacts request key, so the caller receives
 * EmptyResult or a ContactSuccess. Only kind 0 returns a real value; the rest return Unit.
 */
package contacts.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.coroutineScope
import app.base2.BaseEvent
import app.base2.CloseScreenEffect
import app.base2.ContactSelected
import app.base2.ReloadEffect
import app.contacts2.ContactSuccess
import app.contacts2.EmptyResult
import app.contacts3.ContactListBuilder
import app.di2.ContactsDiTag
import app.transliterate.ContactIndexer
import app.transliterate.ContactsSetup
import app.transliterate.LetterMatchSetup
import app.transliterate.NoOpCallbacks
import app.ui.dialog.ViewUtils
import contacts.SearchContactInvoked
import app.contacts.viewmodel.ContactsViewModel

// One callback class for several fragment callbacks, selected by kind.
class ContactsEventHandler(
    @JvmField val fragment: ContactsFragment,
    @JvmField val kind: Int
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                // Builds the view model from dependencies resolved against the fragment's lifecycle scope.
                val handle = value as SavedStateHandle
                // Each dependency is looked up by its class's hashCode together with the fragment
                // lifecycle's coroutine scope. The result is cast, so a mismatched binding throws
                // ClassCastException.
                val provider = ContactsDiTag.instance
                val lifecycle = fragment.lifecycle
                val contactsSetup = provider.resolve(
                    ContactsSetup::class.hashCode(), false, lifecycle.coroutineScope
                ) as ContactsSetup
                val lifecycle1 = fragment.lifecycle
                val noOpCallbacks = provider.resolve(
                    NoOpCallbacks::class.hashCode(), false, lifecycle1.coroutineScope
                ) as NoOpCallbacks
                val lifecycle2 = fragment.lifecycle
                val letterMatchSetup = provider.resolve(
                    LetterMatchSetup::class.hashCode(), false, lifecycle2.coroutineScope
                ) as LetterMatchSetup
                val lifecycle3 = fragment.lifecycle
                val contactIndexer = provider.resolve(
                    ContactIndexer::class.hashCode(), false, lifecycle3.coroutineScope
                ) as ContactIndexer
                val context = fragment.requireContext()
                val listBuilder = ContactListBuilder(context)
                // Constructor order differs from lookup order: letter matching and the indexer
                // come before the no-op callbacks, which sit fifth, and the list builder is last.
                return ContactsViewModel(
                    handle, contactsSetup, letterMatchSetup, contactIndexer, noOpCallbacks, listBuilder
                )
            }
            1 -> {
                val query = value as String
                fragment.viewModel.handleIntent(SearchContactInvoked(query))
                return Unit
            }
            else -> {
                // Any BaseEvent other than the three handled ones throws
                // NoWhenBranchMatchedException.
                val event = value as BaseEvent
                when (event) {
                    // Closes without posting a result, so nothing reaches the request key from
                    // this branch.
                    CloseScreenEffect -> {
                        fragment.parentFragmentManager.popBackStack()
                    }
                    ReloadEffect -> {
                        // Posts EmptyResult under the same keys used for a picked contact, then
                        // closes the screen.
                        val bundle = Bundle()
                        bundle.putParcelable(
                            "kz.garroro.mobile.contacts.presentation.views.ContactsFragment#contactResult",
                            EmptyResult
                        )
                        ViewUtils.setFragmentResult(
                            bundle,
                            fragment,
                            "kz.garroro.mobile.contacts.presentation.views.ContactsFragment#requestKey"
                        )
                        fragment.parentFragmentManager.popBackStack()
                    }
                    is ContactSelected -> {
                        // Wraps the chosen contact in ContactSuccess. Both keys must stay
                        // identical to the ones in the reload branch and in the caller's listener
                        // for the result to be matched.
                        val contactSuccess = ContactSuccess(event.contact)
                        val bundle = Bundle()
                        bundle.putParcelable(
                            "kz.garroro.mobile.contacts.presentation.views.ContactsFragment#contactResult",
                            contactSuccess
                        )
                        ViewUtils.setFragmentResult(
                            bundle,
                            fragment,
                            "kz.garroro.mobile.contacts.presentation.views.ContactsFragment#requestKey"
                        )
                        fragment.parentFragmentManager.popBackStack()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
        }
    }
}
