/*
 * Builds the plate-number field of a payment page. createView finds the page's parameter in the
 * host flow, inflates the field layout, wires the mask, edit mode, labels, region spinner,
 * location icon and callbacks, and returns the field, or null when any lookup fails. Because this
 * is a singleton object, its fields are shared by every field it builds. Each createView call
 * overwrites paramValue, pageName and analyticsParameters, so they reflect the last field created,
 * while trackedState is built once in init.
 */
package app.payments.barcode

import actions.model.Cancellable
import actions.model.CompletedCancellable
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics2.AnalyticsManager
import app.analytics13.AwsAnalytics
import app.analytics.events2.AnalyticsTracker
import analytics9.TargetAnalyticData as AnalyticsPayload
import analytics9.Params
import app.deferred2.AsyncOperation
import app.component.AppComponentHolder
import app.chat.thread.FlowActionDispatcher
import app.flow.async.BaseActivity
import app.form.ParamPath
import app.form.ValueChangeHandler
import app.parcel.factory.ActionCallback
import payments.ui.PaymentPageFragment
import app.payment.model.Element
import app.payments.callbacks.PaymentCallbackHandler
import y30.PermissionGranted
import f8.PermissionUtils
import kz.garroro.mobile.modules.payments.common.model.EditMode as FieldEditMode
import app.ui.fields.ClickDelegate
import app.ui.fields.ForwardingCallback
import app.ui.fields.ParkingNumberField
import app.ui.fields.PickerAdapter
import kz.garroro.mobile.R
import kz.garroro.mobile.payments.process.view.fields.MaskedEditTextParkingNumber

object PlateFieldFactory : ViewFactory {
    @JvmField
    var flowHolder: AsyncOperation<*>? = null
    @JvmField
    var sharedState: PaymentCallbackHandler? = null
    @JvmField
    var analyticsSource: Cancellable = CompletedCancellable
    @JvmField
    var locationEnabled = false
    @JvmField
    internal val trackedState: AnalyticsTracker
    @JvmField
    var paramValue: String? = null
    @JvmField
    var analyticsParameters: Params = Params()
    @JvmField
    var pageName: String? = null

    /**
     * Runs once, when the object is first used: it reads AppComponentHolder.get() twice, once for
     * the analytics tracker and once for the AWS analytics instance, and pairs them with an empty
     * payload.
     */
    init {
        val component = AppComponentHolder.get()
        val awsComponent = AppComponentHolder.get()
        val payload = AnalyticsPayload()
        trackedState = AnalyticsTracker(
            component.analyticsTracker,
            awsComponent.awsAnalytics as AwsAnalytics,
            payload
        )
    }

    override fun createView(
        host: PaymentPageFragment,
        block: Element,
        parameter: ParamPath?
    ): View? {
        // Null comes back for a missing ParamPath, a host without a flow, or a parameter the flow
        // does not return, so callers must cope with no view.
        if (parameter == null) {
            return null
        }
        val flow = host.flow ?: return null
        val param = flow.getParameter(parameter) ?: return null
        paramValue = param.data.value
        val context = host.requireContext()
        // The block's own label takes precedence over the parameter's description.
        val label = block.label?.localizedText ?: param.data.description?.localizedText
        val placeholder = param.hint?.localizedText
        val state = block.editMode
        val view = ParkingNumberField(context)

        // Because a root is passed, View.inflate attaches the layout to the ParkingNumberField and
        // returns that root, so inflated and view are the same object; -1 and -2 are MATCH_PARENT
        // and WRAP_CONTENT.
        val inflated = View.inflate(context, R.layout.view_plate_field, view) as LinearLayout
        inflated.setLayoutParams(
            LinearLayout.LayoutParams(
                -1,
                -2
            )
        )
        inflated.setOrientation(LinearLayout.VERTICAL)

        val editText = inflated.findViewById<MaskedEditTextParkingNumber>(R.id.et_plate_number)
        view.parkingField = editText

        val spinner = inflated.findViewById<Spinner>(R.id.sp_region)
        view.zoneSpinner = spinner

        val errorView = inflated.findViewById<TextView>(R.id.field_error)
        view.errorView = errorView

        val mask = param.data.mask
        editText.setMask(mask)
        // The model's edit mode is mapped to the field's EditMode through its code.
        editText.setEditMode(FieldEditMode.findByCode(state.code))
        editText.setDescriptionValue(label)
        editText.setHintValue(placeholder)

        val adapter = PickerAdapter(view, context)
        view.adapter = adapter
        spinner.setAdapter(adapter)

        // Without a BaseActivity context the permission result stays null, and the field takes the
        // no-permission branch.
        val baseActivity = view.context as? BaseActivity
        val permResult = baseActivity?.let {
            PermissionUtils.getPermissionStatus(it, "android.permission.ACCESS_FINE_LOCATION")
        }

        // With fine location granted, the map-pin end icon handles the tap; otherwise a focus
        // callback and a click handler are installed on the field instead.
        if (permResult == PermissionGranted) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_map_pin)
            if (drawable != null) {
                editText.setEndIcon(drawable)
                editText.setEndIconClickListener(ForwardingCallback(view, 2) as (View) -> Unit)
            }
        } else {
            editText.setTextFieldOnFocusChangedCallback(ForwardingCallback(view, 3))
            inflated.setOnClickListener(ClickDelegate(view, 1))
        }

        val fieldValue = param.field.value
        view.fieldValue = fieldValue

        val flow2 = host.flow
        val pageData = flow2?.getPageData(host.pageIndex)
        pageName = pageData?.title?.resolve()

        val flow3 = host.flow
        // Analytics are looked up by the page's controllerId, and a missing flow or entry yields
        // empty Params.
        val analyticsData = flow3?.getAnalyticsData(host.pageIndex.controllerId) ?: emptyMap()
        analyticsParameters = Params(analyticsData)

        editText.addTextChangedCallback(ValueChangeHandler(param, 4))
        view.setCustomValueChanged(CallbackDispatcher(2, param, view))
        view.setAnalyticsCallback(ActionCallback(host, 5))
        view.setGeoLocationClickListener(FlowActionDispatcher(7, host, view) as () -> Unit)

        return view
    }
}
