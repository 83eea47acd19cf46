/*
 * Drives a contacts list screen by turning incoming intents into screen state and one-off effects.
 * handleIntent dispatches each BaseEvent, mostly in coroutines on viewModelScope. InitIntent fills
 * an in-memory contact list, and later search and clear intents filter or regroup that list, so
 * they show results only after a load has filled it. Screen state is published by replacing the
 * value of a StateFlow with placeholders, an empty state or a built list. Reload, selection and
 * close signals go out through a SharedFlow, and the search text lives in its own StateFlow,
 * seeded from the SavedStateHandle.
 */
package app.contacts.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewModelScope
import app.base2.BaseEvent
import app.base2.CloseScreenEffect
import app.base2.ContactSelected
import app.base2.ReloadEffect
import app.contacts3.ContactListBuilder
import app.contacts4.EmptyState
import app.contacts4.InitialState
import app.contacts4.LoadedState
import app.contacts4.LoadingState
import app.transliterate.ContactIndexer
import app.transliterate.ContactsSetup
import app.transliterate.LetterMatchSetup
import app.transliterate.NoOpCallbacks
import app.ui.compose4.AvatarType
import app.ui.compose4.GridCellSet
import app.ui.compose4.RepeatedTitlePlaceholder
import app.ui.items.Contact
import app.ui.items.ContactsLoadEmpty
import app.ui.items.ContactsLoadError
import app.ui.items.Loaded
import app.unavailable.UnavailableUiModel
import contacts.ClearSearchIntent
import contacts.ContactPicked
import contacts.InitIntent
import contacts.RetryIntent
import contacts.ScreenOpenedIntent
import contacts.SearchContactInvoked
import contacts.ui.ContactsEventHandler
import contacts.ui.ContactsFragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ContactsViewModel(
    val savedStateHandle: SavedStateHandle,
    private val getContactsUseCase: ContactsSetup,
    private val searchContactsUseCase: LetterMatchSetup,
    private val getGroupedContactsUseCase: ContactIndexer,
    private val formatNumberUseCase: NoOpCallbacks,
    private val viewController: ContactListBuilder
) : ViewModel() {

    /**
     * Created with no replay and no buffer, so emit suspends until current collectors take the
     * event, and an event emitted while nothing collects is dropped rather than replayed later.
     */
    private val _effectFlow = MutableSharedFlow<BaseEvent>()
    public val effects: SharedFlow<BaseEvent> = _effectFlow.asSharedFlow()

    private val _uiState = MutableStateFlow<BaseState>(InitialState.INSTANCE)
    public val uiState: StateFlow<BaseState> = _uiState.asStateFlow()

    /**
     * Cache that search and clear work from; Loaded appends to it and ContactsLoadEmpty clears it,
     * so every later filter reads whatever the last load left here.
     */
    private val contacts = mutableListOf<Contact>()

    /**
     * Starts from the value stored under SEARCH_TEXT_KEY, or an empty string when the handle holds
     * none.
     */
    private val _searchText =
        MutableStateFlow(savedStateHandle.get<String>(SEARCH_TEXT_KEY) ?: "")
    public val searchText: StateFlow<String> = _searchText.asStateFlow()

    public fun handleIntent(intent: BaseEvent) {
        when (intent) {
            InitIntent -> viewModelScope.launch {
                // Shows the loading skeleton before the suspending fetch, so the screen never
                // shows stale content while contacts are loading.
                publishAvatarPlaceholders()

                when (val result = getContactsUseCase.invoke()) {
                    is Loaded -> {
                        contacts.addAll(result.contacts)

                        // A query restored from saved state is applied at once; for example, a
                        // restored "an" goes through filterContacts instead of showing the full
                        // grouped list.
                        if (_searchText.value.isBlank()) {
                            publishGroupedContacts()
                        } else {
                            filterContacts(contacts, _searchText.value)
                        }
                    }

                    is ContactsLoadEmpty -> {
                        contacts.clear()
                        publishGroupedContacts()
                    }

                    is ContactsLoadError -> viewModelScope.launch {
                        publishAvatarPlaceholders()
                        _effectFlow.emit(ReloadEffect)
                    }
                }
            }

            RetryIntent -> viewModelScope.launch {
                publishAvatarPlaceholders()
                _effectFlow.emit(ReloadEffect)
            }

            is ContactPicked -> viewModelScope.launch {
                // The picked contact is passed through formatNumberUseCase first, and the emitted
                // ContactSelected carries that returned contact, not the original.
                val contact = formatNumberUseCase(intent.contact)

                _effectFlow.emit(ContactSelected(contact))
            }

            is SearchContactInvoked -> {
                // The query is stored before the coroutine starts, so filterContacts reads the new
                // text even if another query arrives before it runs.
                _searchText.value = intent.query

                viewModelScope.launch {
                    filterContacts(contacts, _searchText.value)
                }
            }

            ClearSearchIntent -> {
                // Clearing skips the search use case entirely and regroups the full cached list.
                _searchText.value = ""

                viewModelScope.launch {
                    publishGroupedContacts()
                }
            }

            ScreenOpenedIntent -> viewModelScope.launch {
                _effectFlow.emit(CloseScreenEffect)
            }
        }
    }

    private fun publishAvatarPlaceholders() {
        // Loading skeleton: one repeated title placeholder followed by a set of avatar grid cells
        // with the count 15.
        _uiState.value = LoadingState(
            listOf(
                RepeatedTitlePlaceholder(1),
                GridCellSet(AvatarType.AVATAR, 15)
            )
        )
    }

    private fun publishGroupedContacts() {
        // An empty cache gives the general empty state; otherwise contacts are grouped by
        // getGroupedContactsUseCase and turned into list items by viewController.
        _uiState.value = if (contacts.isEmpty()) {
            EmptyState(
                UnavailableUiModel(
                    title = viewController.context.getString(R.string.phone_book_shared_contacts_screen_empty_state_credits_tool),
                    imageRes = app.ui.resources.R.drawable.img_growth_512
                )
            )
        } else {
            val groupedContacts = getGroupedContactsUseCase(contacts)

            LoadedState(viewController.buildContactList(groupedContacts))
        }
    }

    /**
     * The search result is grouped and built exactly like the full list, and emptiness is judged
     * on the built payload, so no matches yields the search-specific empty state with its own
     * title and image.
     */
    private fun filterContacts(list: MutableList<Contact>, text: String) {
        val normalizedStr = searchContactsUseCase(list, text)
        val phoneNumberMap = getGroupedContactsUseCase(normalizedStr)

        val payload = viewController.buildContactList(phoneNumberMap)

        _uiState.value =
            if (payload.isEmpty()) {
                EmptyState(
                    UnavailableUiModel(
                        title = viewController.context.getString(R.string.phone_book_shared_contacts_screen_search_empty_state_credits_tool),
                        imageRes = app.ui.resources.R.drawable.img_search_function_512
                    )
                )
            } else {
                LoadedState(payload)
            }
    }

    /**
     * Makes the view model for [fragment]: its saved state handle from the creation extras, and the
     * use cases from the contacts scope, as the fragment's callback class builds them (its kind 0).
     */
    class Factory(private val fragment: ContactsFragment) : ViewModelProvider.Factory {
        /**
         * The created object is cast to T without checking modelClass.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            ContactsEventHandler(fragment, 0).invoke(extras.createSavedStateHandle()) as T
    }

    public companion object {
        /**
         * Key under which the saved state handle is read for the restored search text.
         */
        private const val SEARCH_TEXT_KEY =
            "kz.garroro.mobile.contacts.presentation.viewmodels.ContactsViewModel#searchText"
    }
}
