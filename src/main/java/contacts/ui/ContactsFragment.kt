/*
 * Shows a searchable contact picker built with Compose inside a Fragment. onCreateView returns a
 * ComposeView that reads the view model's search text and UI state flows and redraws when they
 * change. Typing, clearing the search and tapping a contact are each sent to the view model as an
 * intent through handleIntent. The view model replies with a new UI state, which picks a skeleton
 * loader, the contact list or an embedded empty-state view, or with one-off effects, which are
 * collected from onViewCreated.
 */
package contacts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.core.flow.collectWhenStarted
import fragments.findParentHostFragment
import keyboard.hideKeyboard
import navbar.NavBar2Widget
import navbar.NavBarIcon
import navbar.NavBarTitle
import navbar.NavBarUiModel
import search.SearchData
import skeleton.SkeletonLoaderUI
import app.contacts4.EmptyState
import app.contacts4.LoadedState
import app.contacts4.LoadingState
import toolbar.NavBar
import uikit.ValueInput
import uikit.themeColor
import app.unavailable.UnavailableUiModel
import app.ui.items.PickContact
import app.contacts.viewmodel.ContactsViewModel
import contacts.ClearSearchIntent
import contacts.ContactPicked
import contacts.InitIntent
import contacts.SearchContactInvoked

class ContactsFragment : Fragment() {

    /**
     * The view model is scoped to this fragment and built by its own Factory, which receives the
     * fragment; it outlives configuration changes, so searchText and uiState carry over when the
     * view is recreated.
     */
    val viewModel: ContactsViewModel by viewModels { ContactsViewModel.Factory(this) }

    @Composable
    fun ContactList(state: LoadedState) {
        val contacts = state.contactsList
        val listState = rememberLazyListState()

        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(themeColor(2131099674)),
        ) {
            // Each row passes its clicked model back as `it`, and the cast assumes that model is a
            // PickContact; any other type throws ClassCastException here.
            items(contacts) { contact ->
                NavBar2Widget(
                    model = contact,
                    onClick = { viewModel.handleIntent(ContactPicked((it as PickContact).contact)) }
                )
            }
        }
    }

    @Composable
    fun ViewHost(model: UnavailableUiModel) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(themeColor(2131099676)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The factory lambda runs only when the view is first created, so a later model with
            // different content does not rebuild the view unless this composable leaves and
            // re-enters composition.
            AndroidView(factory = { context -> model.createView(context) }, modifier = Modifier)
        }
    }

    @Composable
    fun LoadingContent(state: LoadingState) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(themeColor(2131099676)),
        ) {
            SkeletonLoaderUI(skeletons = state.skeletons)
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun ContactsContent() {
        val searchText by viewModel.searchText.collectAsState()

        // Keyed on Unit, so InitIntent is sent once when ContactsContent enters composition, not
        // on every recomposition; a fresh composition after the view is recreated sends it again.
        LaunchedEffect(Unit) {
            viewModel.handleIntent(InitIntent)
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(themeColor(2131099676))
                .semantics { testTagsAsResourceId = true },
        ) {
            NavBar(
                modifier = Modifier.semantics { testTagsAsResourceId = true },
                model = NavBarUiModel(
                    icon = NavBarIcon(2131231181, getString(2131951781), 2131099723),
                    title = NavBarTitle(getString(2131951944), null),
                ),
                onClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
            )

            ValueInput(
                modifier = Modifier.semantics { testTagsAsResourceId = true },
                data = SearchData(
                    hint = getString(2131952928),
                    value = searchText
                ),
                onValueChanged = { newValue ->
                    viewModel.handleIntent(SearchContactInvoked(newValue))
                },
                onClearedButtonClick = {
                    viewModel.handleIntent(ClearSearchIntent)
                }
            )

            // A state that is not one of these three types draws nothing here, leaving only the
            // nav bar and the search field on screen.
            when (val state = viewModel.uiState.collectAsState().value) {
                is LoadingState -> LoadingContent(state)
                is LoadedState -> ContactList(state)
                is EmptyState -> ViewHost(state.emptyUiModel)
                else -> Unit
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                ContactsContent()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboard(view)
        // RESUMED is passed as the lifecycle state for collecting effects, and each effect is
        // handed to handleContactsEffect.
        collectWhenStarted(viewModel.effects, Lifecycle.State.RESUMED) { effect ->
            handleContactsEffect(effect)
        }
    }

    override fun onResume() {
        super.onResume()
        // apply returns the host itself, so refreshBanner runs on the same host after its banner
        // is hidden; when there is no parent host, both steps are skipped.
        findParentHostFragment()
            ?.apply {
                bannerView?.visibility = View.GONE
            }
            ?.refreshBanner()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The search text is kept in the view model's saved state rather than in the bundle
        with(viewModel) {
            // The current value of the searchText flow is copied under a fixed string key, so
            // whatever restores it has to read that same key.
            savedStateHandle["kz.garroro.mobile.contacts.presentation.viewmodels.ContactsViewModel#searchText"] =
                searchText.value
        }
    }
}
