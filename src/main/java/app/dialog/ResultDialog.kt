/*
 * Shows a non-cancelable result sheet from the ResultArgs under the "data" argument. It logs one
 * analytics event when the content is built and another on confirm. Confirming dispatches a
 * FinishState through MiniAppRegistrar and then clears isActive on the DataGateway. Both
 * dependencies are resolved lazily from ZenraDorKey on first use.
 */
package app.dialog

import android.os.Build
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.calls.janus.DataGateway
import app.calls.ui.MiniAppRegistrar
import app.call.state.FinishState
import app.scenario3.IconBinder
import app.zenrador.ZenraDorKey
import app.state3.DefaultState
import app.agreement.JsonMapper
import app.transfer.ui.ViewClickHandler
import app.bundle.AppHelpers
import analytics.AnalyticsGateway
import app.core2.ViewFinder
import kz.garroro.core_ui.common.IconView

/**
 * Result bottom sheet.
 */
class ResultDialog : BaseConfirmDialog() {
    val flagViewModel: Lazy<DataGateway> =
        ZenraDorKey.lazyDependency(DataGateway::class.hashCode(), true, ZenraDorKey.defaultScope())
    val viewModel: Lazy<AnalyticsGateway> =
        ZenraDorKey.lazyDependency(AnalyticsGateway::class.hashCode(), true, ZenraDorKey.defaultScope())

    override fun onConfirm() {
        viewModel.value.logEvent(JsonMapper(6))
        MiniAppRegistrar.dispatch(FinishState(DefaultState()))
        // This runs after the dispatch call, so the flag is still true while the finish state is
        // being dispatched.
        flagViewModel.value.isActive = false
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Overrides the true set in the base onCreateDialog, which runs before this.
        isCancelable = false

        // API 33 and above use the compat lookup. If arguments are null or the key is missing,
        // this returns null before any event is logged.
        val args = arguments?.let {
            (if (Build.VERSION.SDK_INT >= 33) AppHelpers.getParcelableCompat(it, "data", ResultArgs::class.java)
            else it.getParcelable<Parcelable>("data")) as ResultArgs?
        } ?: return null
        viewModel.value.logEvent(JsonMapper(7))

        val view = inflater.inflate(2131558471, container, false)
        // missingId is advanced before each lookup, so the exception names the first child not
        // found in this layout.
        var missingId = 2131362297
        val button: Button? = ViewFinder.findChildViewById(view, 2131362297)
        if (button != null) {
            missingId = 2131362299
            val consentIcon: IconView? = ViewFinder.findChildViewById(view, 2131362299)
            if (consentIcon != null) {
                missingId = 2131362384
                val descriptionView: TextView? = ViewFinder.findChildViewById(view, 2131362384)
                if (descriptionView != null) {
                    missingId = 2131363970
                    val titleView: TextView? = ViewFinder.findChildViewById(view, 2131363970)
                    if (titleView != null) {
                        val layout = view as LinearLayout
                        // The image URL is passed as is, without the prepareImageUrl step the
                        // consent sheet uses.
                        IconBinder.loadIcon(consentIcon, args.imageUrl, 2131231225)
                        titleView.text = args.title
                        descriptionView.text = args.description
                        button.apply {
                            text = args.buttonText
                            setOnClickListener(ViewClickHandler(10, this@ResultDialog, args))
                        }

                        return layout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
