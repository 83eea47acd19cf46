/*
 * Builds the content of an info dialog from InfoArgs stored under the argument key "data". It
 * fills an icon, title, description and button text, and sends analytics events when shown and
 * when OK is tapped. Confirming dispatches a FinishState through MiniAppRegistrar.
 */
package app.dialog

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.call.state.FinishState
import app.calls.ui.MiniAppRegistrar
import app.navigation3.AnalyticsTargetController as AnalyticsGateway
import app.scenario3.IconBinder
import app.state3.FinishAction
import app.zenrador.ZenraDorKey

class InfoBottomSheetFragment : BaseConfirmDialog() {

    // Chosen: the calls module's analytics (AnalyticsGateway's join wherever it is named) is no ViewModel, so it
    // comes from the module's ZenraDorKey registry as CallActivity injects it, not from viewModel().
    private val viewModel: AnalyticsGateway by ZenraDorKey.instance.inject(AnalyticsGateway::class)

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Back press and outside taps do not dismiss the dialog, so the button is the only exit
        // that this code provides.
        setCancelable(false)
        // With no arguments the model is null, so every text is set to null and the icon is loaded
        // with a null URL and the resource id.
        val model: InfoArgs? = arguments?.let {
            // API 33 added the typed getParcelable overload; older releases use the untyped one.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("data", InfoArgs::class.java)
            } else {
                it.getParcelable<InfoArgs>("data")
            }
        }
        // Runs on every creation of the content view, so a recreated dialog sends OnShow again.
        viewModel.sendEvent(InfoBottomSheetAnalyticsWrapper.AnalyticsEvent.OnShow)
        val binding = LayoutDialogInfoBinding.inflate(inflater, container, false)
        binding.apply {
            IconBinder.loadIcon(icon, model?.imageUrl, 2131231248)
            title.text = model?.title
            desc.text = model?.description
            btnConfirm.text = model?.buttonText
            btnConfirm.setOnClickListener {
                // Clicks route through onConfirm, so any path that confirms logs the same
                // OnOkClick event.
                onConfirm()
            }
        }
        return binding.root
    }

    override fun onConfirm() {
        viewModel.sendEvent(InfoBottomSheetAnalyticsWrapper.AnalyticsEvent.OnOkClick)
        MiniAppRegistrar.instance.dispatch(FinishState(FinishAction()))
    }
}
