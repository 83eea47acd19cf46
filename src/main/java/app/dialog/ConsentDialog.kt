/*
 * Shows a non-cancelable consent sheet built from the ConsentArgs under the "data" argument. It
 * logs an analytics event when the content is built and another when the user confirms, and
 * confirming dispatches a FinishState through MiniAppRegistrar. The analytics gateway is resolved
 * lazily on first use.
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
import androidx.activity.result.contract.ActivityResultContracts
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
import app.callbacks5.MultiCallback as ActivityResultHandler

/**
 * Consent bottom sheet.
 */
class ConsentDialog : BaseConfirmDialog() {
    /**
     * registerForActivityResult must be called before the fragment is created, and a property
     * initializer makes sure it is.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 19))

    val viewModel: Lazy<AnalyticsGateway> =
        ZenraDorKey.lazyDependency(AnalyticsGateway::class.hashCode(), true, ZenraDorKey.defaultScope())

    override fun onConfirm() {
        viewModel.value.logEvent(JsonMapper(3))
        MiniAppRegistrar.dispatch(FinishState(DefaultState()))
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // This overrides the true set in onCreateDialog, because createContentView runs later from
        // onCreateView, so the finished sheet cannot be dismissed by back or by touching outside.
        isCancelable = false
        // If the args are missing, this returns null before any event is logged and the frame
        // stays empty.
        val args = getArgs() ?: return null
        viewModel.value.logEvent(JsonMapper(4))

        val view = inflater.inflate(2131558473, container, false)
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
                        // The URL is prepared only when it is present, and a null URL is passed
                        // through as null.
                        IconBinder.loadIcon(
                            consentIcon,
                            args.imageUrl?.let { IconBinder.prepareImageUrl(it) },
                            2131231230
                        )
                        titleView.text = args.title
                        descriptionView.text = args.description
                        button.apply {
                            text = args.buttonText
                            setOnClickListener(ViewClickHandler(9, this@ConsentDialog, args))
                        }

                        return layout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * On API 33 and above the lookup uses AppHelpers.getParcelableCompat, otherwise the older
     * getParcelable. A value of another type under "data" throws ClassCastException at the cast.
     */
    fun getArgs() =
        arguments?.let {
            (if (Build.VERSION.SDK_INT >= 33) AppHelpers.getParcelableCompat(it, "data", ConsentArgs::class.java)
            else it.getParcelable<Parcelable>("data")) as ConsentArgs?
        }
}
