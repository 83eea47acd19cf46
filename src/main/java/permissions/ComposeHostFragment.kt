/*
 * Hosts a Compose permission screen in a dialog, with its PermissionViewModel created lazily
 * through the Koin container held by KoinHolder. The view model's events and commands flows each
 * feed an activity-result launcher. Both flows are collected only while the view's lifecycle is at
 * least STARTED. Permissions are refreshed on every resume, and child fragment results go to a
 * LambdaDispatcher.
 */
package permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import callbacks.ResultCallbacks
import composeui.createComposeView
import org.koin.core.Koin as DependencyContainer
import app.lanlerex.KoinOwner
import app.location4.LambdaDispatcher
import helpers.UiHelpers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.setResultHandler
import producers.FragmentProducers
import results.ResultHandlers
import app.di.koin.KoinHolder
import app.microphone.PermissionViewModel
import app.deferred.DispatchingLambda

/**
 * Dialog fragment that hosts a Compose screen backed by [PermissionViewModel].
 */
class ComposeHostFragment :
    DialogFragment(),
    KoinOwner {

    /**
     * The second module's value must be a Koin instance, and every injection through KoinOwner in
     * this fragment resolves against it.
     */
    override fun getKoin(): DependencyContainer = KoinHolder.secondModule.value as DependencyContainer

    // Dialog theme style resource.
    override fun getTheme(): Int = 2132017817

    /**
     * Lazy without synchronization: the view model is only read from lifecycle callbacks and
     * Compose on the main thread.
     */
    val viewModelLazy: Lazy<Any?> = lazy(
        LazyThreadSafetyMode.NONE,
        DispatchingLambda(6, this, FragmentProducers(this, 5), PermissionDialogArgsProvider(this, 0))
    )

    val viewModel: PermissionViewModel
        get() = viewModelLazy.value as PermissionViewModel

    // ------------------------------------------------------------
// UI HOST
// ------------------------------------------------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return requireContext().createComposeView {

            SetupScreen(
                viewModel = this@ComposeHostFragment.viewModel,
                resultLauncher = resultLauncher,
                pickLauncher = pickLauncher
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on each resume picks up grants the user changed outside the dialog, for
        // example on the app's system settings page.
        viewModel.refreshPermissions()
    }
// ------------------------------------------------------------
// LAUNCHERS
// ------------------------------------------------------------

    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallbacks(this, 24))

    /**
     * Both launchers are property initializers, so they register while the fragment is
     * constructed, before it is created, as registerForActivityResult requires.
     */
    val pickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultHandlers(15))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = UiHelpers.findScreenHost(this)
        host?.onScreenShown()

        // Each emitted intent is launched as an activity for a result. Collection pauses below
        // STARTED, so nothing launches while the view is stopped.
        viewModel.events
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { resultLauncher.launch(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.commands
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { pickLauncher.launch(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Results set on the child fragment manager go to LambdaDispatcher(this, 29) only for the
        // lifetime of this view.
        childFragmentManager.setResultHandler(viewLifecycleOwner, LambdaDispatcher(this, 29))
    }
}
