/*
 * Hosts the groups screen as a Compose view backed by GroupsViewModel, scoped to this fragment.
 * Creating the view stores the requested viewType in the view model's data before content is set,
 * and each resume handles the saved intent again or falls back to Default. onViewCreated starts
 * several launchers under one shared job in the view lifecycle scope, listens for three fragment
 * results and registers a back callback whose instance also goes to the observer launcher.
 */
package groups.viewmodel

import fragments.findParentHostFragment
import fragments.getBannerView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.call.status.UiHelpers
import app.di11.MessengerGroupsDi
import app.inject.DiContainer
import app.navigation3.AppBootstrap
import app.navigation3.DialogAware
import app.pages.PageController
import cleanup.ComponentCleaner as CloseablesHolder
import app.ui.compose2.ComposeContentLambda
import app.base5.BaseFragment
import coroutines.CoroutineLauncher
import app.navigation3.FirebaseMessageFeature as ChatRepository
import ui.compose2.ComposableContent
import ui.compose2.setContent
import app.ui.dialog.ViewUtils

class GroupsFragment : BaseFragment() {
    /**
     * Resolved lazily from the groups DI scope; the same object is cast to DialogAware and
     * AppBootstrap below, so it must implement both or those calls throw ClassCastException.
     */
    val session: ChatRepository by DiContainer.viewModelLazy(
        MessengerGroupsDi.instance,
        ChatRepository::class.hashCode()
    )

    /**
     * Scoped to this fragment's own ViewModelStore, since the owner lambda returns the fragment
     * itself; the two helper objects supply the creation extras and factory when the view model is
     * first read.
     */
    val viewModel: GroupsViewModel by run {
        val ownerProducer = { this }
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        createViewModelLazy(
            GroupsViewModel::class,
            { owner.value.viewModelStore },
            ViewModelCreationExtras(owner),
            ViewModelFactoryProvider(this, owner)
        )
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment starts; the two launchers differ only in the index given to
     * ResultCallback.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 0))

    val secondResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 1))

    /**
     * Shared parent for the launchers in onViewCreated: onDestroyView calls cancelChildren on it,
     * while onDestroy cancels the job itself.
     */
    val job = CoroutineLauncher.newJob()

    override fun onBackPressedOverride(): Boolean {
        return (session as DialogAware).hasDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val arguments = arguments
        val viewType = arguments?.getString("kz.garroro.mobile.messenger.groups.presentation.compose.NewGroupsListFragment#viewType")
        val viewModel = viewModel
        // Runs on every view creation and replaces only viewType in the data, before the Compose
        // content is set.
        viewModel.setData(viewModel.data.copy(viewType = PageController.findByName(viewType)))
        val context = requireContext()
        val composeView = ComposeView(context)
        // Disposes the composition when the view tree's lifecycle owner is destroyed, so it ends
        // with the fragment view rather than with the fragment.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        val contentLambda = ComposeContentLambda(this, 1)
        composeView.setContent(ComposableContent(766409280, contentLambda, true))
        return composeView
    }

    override fun onDestroy() {
        job.cancel(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        CloseablesHolder.close(MessengerGroupsDi.instance)
        CoroutineLauncher.cancelChildren(job)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        ViewUtils.dismissKeyboard(this)
    }

    override fun onResume() {
        super.onResume()
        // Notifies the host on each resume and hides its banner with GONE; each step is skipped
        // when no parent host or banner exists.
        val findParentHostFragment = this.findParentHostFragment()
        if (findParentHostFragment != null) {
            findParentHostFragment.onResumeHost()
        }
        val findParentHostFragment2 = this.findParentHostFragment()
        if (findParentHostFragment2 != null) {
            val bannerView = findParentHostFragment2.getBannerView()
            if (bannerView != null) {
                bannerView.setVisibility(8)
            }
        }
        val viewModel = viewModel
        // The intent kept in saved state is handled again on every resume; when none is stored,
        // GroupsIntent.Default is used.
        val defaultIntent = viewModel.savedStateHandle.get<GroupsIntent>("kz.garroro.mobile.messenger.groups.presentation.fragments.GroupsViewModel.INTENT")
        val intent = defaultIntent ?: GroupsIntent.Default
        viewModel.handleIntent(intent)
        val activity = getActivity()
        if (activity != null) {
            (session as AppBootstrap).disableBottomBar(activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lifecycleOwner = getViewLifecycleOwner()
        val lifecycleScope = lifecycleOwner.lifecycleScope
        val job = job
        // Each launcher runs in the view lifecycle scope under the shared job, so the
        // cancelChildren call in onDestroyView reaches all of them.
        CoroutineLauncher.launchIn(
            lifecycleScope,
            job,
            null,
            { this@GroupsFragment.startedLifecycleLauncher() },
            2
        )
        val lifecycleOwner2 = getViewLifecycleOwner()
        CoroutineLauncher.launchIn(
            lifecycleOwner2.lifecycleScope,
            job,
            null,
            { this@GroupsFragment.resumedLifecycleLauncher() },
            2
        )
        val lifecycleOwner3 = getViewLifecycleOwner()
        CoroutineLauncher.launchIn(
            lifecycleOwner3.lifecycleScope,
            job,
            null,
            { this@GroupsFragment.resumedStatusLauncher() },
            2
        )
        val lifecycleOwner4 = getViewLifecycleOwner()
        CoroutineLauncher.launchIn(
            lifecycleOwner4.lifecycleScope,
            job,
            null,
            { this@GroupsFragment.resumedTokenLauncher() },
            2
        )
        // Each result key gets its own EventHandler index, separating alert, group delete and
        // protection confirmation results.
        ViewUtils.listenForResult(
            this,
            "alert_request_key",
            EventHandler(this, 1)
        )
        ViewUtils.listenForResult(
            this,
            "messenger_group_delete_request_key",
            EventHandler(this, 2)
        )
        ViewUtils.listenForResult(
            this,
            "messenger_group_protection_confirmation_request_key",
            EventHandler(this, 3)
        )
        val backCallback = BackCallback(this, 0)
        // Bound to the view lifecycle owner, so the dispatcher drops the callback when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            getViewLifecycleOwner(),
            backCallback
        )
        val lifecycleOwner5 = getViewLifecycleOwner()
        // Receives the same callback instance registered above, and only after that registration.
        CoroutineLauncher.launchIn(
            lifecycleOwner5.lifecycleScope,
            job,
            null,
            { this@GroupsFragment.resumedObserverLauncher(backCallback) },
            2
        )
    }
}
