/*
 * Hosts the Compose permissions screen and wires it to a view model built through Koin. Two flows
 * from the view model are collected, and only while the view lifecycle is at least STARTED.
 * Effects go to PermissionsEventHandler, and locale lists go to PermissionsSelectionCollector.
 * Permission state is refreshed on every resume and whenever app settings return through
 * settingsLauncher, so changes made outside the app are picked up. Alert answers come back through
 * childFragmentManager, and style TWO opens app settings.
 */
package permissions

import app.alert.AlertOptionStyle
import alerthost.onAlertResult
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import composeui.createComposeView
import app.di.koin.KoinHolder
import fragments.findParentHostFragment as findHost
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import screens.PermissionsScreen
import settings.openAppSettings
import app.microphone.PermissionViewModel
import app.microphone.PermissionEffect

/**
 * Compose fragment hosting the permissions screen.
 */
public class PermissionsFragment : Fragment(), KoinComponent {

    /**
     * View model created by Koin with the locale list and the target analytic data
     * taken from the fragment arguments.
     */
    public val viewModel: PermissionViewModel by viewModel(
        parameters = PermissionsFragmentLambda<ParametersHolder>(this, 0)
    )

    /**
     * Launcher handed to [openAppSettings]; refreshes the permission state on return.
     */
    public val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.refreshPermissions()
    }

    /**
     * Its result callback is empty, so nothing is refreshed when this launcher returns.
     */
    public val permissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    /**
     * The getKoin calls in PermissionsFragmentLambda and PermissionsSelectionCollector resolve
     * LocaleManager from this instance, taken from KoinHolder.secondModule and cast to Koin.
     */
    override fun getKoin(): Koin = KoinHolder.secondModule.value as Koin

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The screen is given the view model directly, and it reads state and sends toggles
        // through that view model.
        return requireContext().createComposeView {
            PermissionsScreen(viewModel)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume picks up answers from system permission dialogs and changes
        // made while the app was in the background.
        viewModel.refreshPermissions()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tells the parent host fragment, if one is found, that this screen is showing.
        findHost()?.onScreenShown()
        // A new handler is made for each effect; it holds only the fragment, so no state carries
        // over between effects.
        viewModel.effectFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { event ->
                PermissionsEventHandler(this@PermissionsFragment).handle(event = event as PermissionEffect)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each emitted locale list goes to the collector, which saves the selected locale only
        // when it differs from the stored one.
        viewModel.localesState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { selections ->
                PermissionsSelectionCollector(
                    this@PermissionsFragment
                ).collect(selections = selections)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The listener is tied to viewLifecycleOwner, so it is removed when the view is destroyed;
        // style ONE, the cancel button, does nothing.
        childFragmentManager.onAlertResult(viewLifecycleOwner) { style: AlertOptionStyle ->
            if (style == AlertOptionStyle.TWO) {
                openAppSettings(requireContext(), settingsLauncher)
            }
        }
    }
}
