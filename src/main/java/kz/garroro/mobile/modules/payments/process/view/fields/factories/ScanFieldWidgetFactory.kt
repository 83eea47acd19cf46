/*
 * Builds the input field for a payment parameter that can be filled by scanning a QR code or
 * barcode, and defines the scan request that fills it. create ties a MaskedEditTextField to the
 * flow parameter in both directions. It also picks the end icon from the element's scan extension
 * and packs everything a scan needs into a ScanData, which the icon's click hands to a new
 * PaymentsScanRequest. When a scan completes, the request either sends the raw code to
 * PaymentBarcodeParseAction first or goes straight to setFieldValue, which keeps only the regex
 * match, writes it into the parameter and logs success. Failures and mismatches log analytics and
 * open a dialog that can start the same request again, and ScanData is parcelable so the request
 * can be saved and restored through onSaveInstanceState and onRestoreInstanceState.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.os.Bundle
import android.os.Parcel
import android.text.InputType
import android.view.View

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.qrcodescan.AbstractBarcodeScanRequest
import kz.garroro.mobile.common.qrcodescan.BarcodeScanResult
import kz.garroro.mobile.common.qrcodescan.BarcodeType
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.ElementExtension
import kz.garroro.mobile.modules.payments.common.model.EventType
import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.model.PaymentBarcodeParseAction
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.readParcelableExt
import kz.garroro.mobile.utils.readStringExt
import kz.garroro.mobile.utils.writeEnum
import kz.garroro.mobile.view.fields.MaskedEditTextField
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Singleton with no fields of its own; every call to create builds a new field together with its
 * own ScanData.
 */
object ScanFieldWidgetFactory: ElementWidgetFactory {

    /**
     * Returns null when no field should be shown: the path is missing, the parameter cannot be
     * found in the fragment's flow, or the parameter is USER_IIN while the user is not authorized
     * or userInfo already has an iin. For example, an authorized user whose userInfo.iin is set
     * gets no USER_IIN field.
     */
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        val userInfo = userUnit.userController.userInfo

        val param = paramPath?.let { fragment.flow?.getParameter(it) }
        if (param == null ||
            (param.type == ParameterType.USER_IIN && (!userUnit.userController.authorized || userInfo?.iin != null))) return null

        val context = fragment.requireContext()

        val maskedEditTextField = MaskedEditTextField(context, initialMask = param.mask).apply {
            setEditMode(element.editMode)

            // The stored value is set before the change listener below is attached, so this first
            // value is not written back into the parameter and fires no CHANGE event.
            setValueWithoutFocus(param.stringValue)

            // Switches to a numeric keyboard only when the field's isDigitsOnly is true; otherwise
            // the default input type stays.
            if (isDigitsOnly) {
                inputType = InputType.TYPE_CLASS_NUMBER
            }
        }

        // A parameter without a label leaves the field's hint as it is.
        param.label?.local?.let { maskedEditTextField.hintValue = it }
        // The element's own description wins over the parameter's; if both are null the
        // description is set to null.
        maskedEditTextField.descriptionValue = element.description?.local ?: param.description?.local
        // A missing or non-Scan extension gives null here, and every later use then falls back to
        // the barcode case with its default texts.
        val extension = element.extension as? ElementExtension.Scan

        // Only QR gets the QR icon; BARCODE, any other type and a null extension all show the
        // barcode icon, and if the drawable cannot be loaded no end icon is set.
        if (extension?.scanType == BarcodeType.QR) {
            ContextCompat.getDrawable(
                maskedEditTextField.context,
                R.drawable.ic_qr_code_icon
            )?.let {
                maskedEditTextField.setEndIcon(it)
            }
        } else {
            ContextCompat.getDrawable(
                maskedEditTextField.context,
                R.drawable.barcode_icon
            )?.let {
                maskedEditTextField.setEndIcon(it)
            }
        }

        // Built once when the field is created, so the texts, serviceId and analytics captured now
        // are reused by every scan from this field, including retries from the error dialog. Texts
        // from the extension override the type-based defaults, and errorDescription can stay null
        // for non-QR types.
        val scanData = PaymentsScanRequest.ScanData(
            regex = param.constraints?.regexp,
            paramPath = paramPath,
            scanType = extension?.scanType ?: BarcodeType.BARCODE,
            scanInfoText = extension?.title?.local ?: extension?.scanType.getScanAdvice(),
            serverValidation = extension?.serverValidation == true,
            errorTitle = extension?.errorTitle?.local ?: extension?.scanType.getErrorTitle(),
            errorDescription = extension?.errorDescription?.local ?: extension?.scanType.getErrorDescription(),
            serviceId = fragment.getServiceId(),
            parameterId = element.parameterId,
            editMode = element.editMode,
            analyticsData = fragment.getBarcodeAnalytics()
        )
        // Each tap starts a fresh request that carries the same scanData and the fragment's actor.
        maskedEditTextField.onEndIconClickAction {
            fragment.runPlatformRequest(
                PaymentsScanRequest(fragment.actor, scanData)
            )
        }

        // Parameter changes push their string value into the field, while edits in the field are
        // written back to the parameter below; a null value leaves the field text unchanged.
        param.subscribe {
            it?.stringValue?.let { value -> maskedEditTextField.setFieldValue(value) }
        }
        maskedEditTextField.onValueChanged {
            param.setValue(it.value)

            // Only an element event of type CHANGE is forwarded to the fragment on each edit; any
            // other event type, or no event, does nothing here.
            with(element.event) {
                if (this?.type == EventType.CHANGE) {
                    fragment.callEvent(this)
                }
            }
        }

        // For IIN parameters the user's own iin prefills the field only when the parameter has no
        // value yet, and it is written to both the parameter and the field. The field is marked
        // secure whether or not a value was prefilled.
        if (param.type == ParameterType.IIN) {
            userInfo?.iin?.let {
                if (param.stringValue == null) {
                    param.setValue(it)
                    maskedEditTextField.setFieldValue(it)
                }
            }
            maskedEditTextField.setSecure(true)
        }

        return maskedEditTextField
    }

    /**
     * Default scan hint, used when the extension has no title; a null receiver falls into the
     * non-QR branch.
     */
    private fun BarcodeType?.getScanAdvice(): String {
        return when (this) {
            BarcodeType.QR -> {
                Res.string(R.string.non_localized_qr_scan_activity_title)
            }
            else -> {
                Res.string(R.string.non_localized_vector_garroro_client_point_camera_to_qr_code)
            }
        }
    }

    /**
     * Default dialog title, used when the extension gives none; null and every non-QR type share
     * the barcode title.
     */
    private fun BarcodeType?.getErrorTitle(): String {
        return when (this) {
            BarcodeType.QR -> {
                Res.string(R.string.scan_qr_code_scan_error_title)
            }
            else -> {
                Res.string(R.string.scan_barcode_scan_error)
            }
        }
    }

    /**
     * Only QR has a default description, so for any other type the error dialog shows just the
     * title unless the extension supplies a description.
     */
    private fun BarcodeType?.getErrorDescription(): String? {
        return when (this) {
            BarcodeType.QR -> {
                Res.string(R.string.scan_qr_code_scan_error_description)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Both arguments may be null. With no scanData the base class gets a null type and text plus a
     * fresh AnalyticsData, and scanData can still be filled in later by onRestoreInstanceState.
     */
    class PaymentsScanRequest(
        actor: Actor? = null,
        scanData: ScanData? = null
    ): AbstractBarcodeScanRequest(
        actor,
        barcodeType = scanData?.scanType,
        scanInfoText = scanData?.scanInfoText,
        analyticsData = scanData?.analyticsData ?: AnalyticsData()
    ) {
        companion object {
            /**
             * Bundle keys shared by the save and restore pair below; both sides must use the same
             * key for each value.
             */
            private const val STATE_SCAN_DATA = "kz.garroro.mobile.PaymentsBarcodeScanRequest#ScanData"
            private const val BARCODE_SCAN_ANALYTICS = "kz.garroro.mobile.PaymentsBarcodeScanRequest#BarcodeScanAnalytics"
            /**
             * Sent as the analytics error message when a scan result has no non-empty regex match.
             */
            private const val MISMATCH_BY_REGEX_ERROR_DESCRIPTION =
                "Не удалось считать штрих-код. Отсканированный результат не проходит маску"
        }

        var scanData: ScanData? = scanData
            private set

        /**
         * Analytics are saved under their own key because onRestoreInstanceState puts them back
         * into the base class's analyticsData, separately from scanData.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(STATE_SCAN_DATA, scanData)
            state.putParcelable(BARCODE_SCAN_ANALYTICS, analyticsData)
        }

        /**
         * The actor comes from the caller because it is not stored in the bundle; a missing bundle
         * entry keeps whatever analytics or scanData the request already had.
         */
        override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
            this.actor = actor
            state.getParcelable<AnalyticsData>(BARCODE_SCAN_ANALYTICS)?.let { analyticsData = it }
            scanData = state.getParcelable(STATE_SCAN_DATA) ?: scanData
        }

        /**
         * Logs a click event for QR or BARCODE scans before handing control to the base request.
         * Any other type, or a missing scanData or analytics, skips the log but still runs.
         */
        override fun run() {
            scanData?.scanType?.let { scanType ->
                analyticsData?.let { analytics ->
                    when (scanType) {
                        BarcodeType.QR -> {
                            Analytics.Qr.Scan.send(analytics.addAll(
                                "action" to "click"
                            ))
                        }
                        BarcodeType.BARCODE -> {
                            Analytics.Barcode.Scan.send(analytics.addAll(
                                "action" to "click"
                            ))
                        }
                        else -> Unit
                    }
                }
            }

            super.run()
        }

        /**
         * On success the code goes through server parsing only when serverValidation is set;
         * otherwise it goes straight to the regex filter. On failure an error is logged and the
         * retry dialog is shown. On cancel the same error event is logged with the cancel message,
         * but no dialog is shown.
         */
        override fun onComplete(result: BarcodeScanResult) {
            when (result) {
                is BarcodeScanResult.Succeed -> {
                    if (scanData?.serverValidation == true) {
                        launchServerValidation(
                            scanData?.serviceId.toString(),
                            scanData?.parameterId.toString(),
                            result.barcode
                        )
                    } else {
                        setFieldValue(result.barcode)
                    }
                }
                is BarcodeScanResult.Failed -> {
                    analyticsData?.let { analytics ->
                        scanData?.scanType?.let { scanType ->
                            when (scanType) {
                                BarcodeType.QR -> {
                                    Analytics.Qr.Scan.Error.send(analytics.addAll(
                                        "errorMessage" to result.errorMessage,
                                        "fields" to scanData?.paramPath?.paramId
                                    ))
                                }
                                BarcodeType.BARCODE -> {
                                    Analytics.Barcode.Error.send(analytics.addAll(
                                        "errorMessage" to result.errorMessage,
                                        "fields" to scanData?.paramPath?.paramId
                                    ))
                                }
                                else -> Unit
                            }
                        }
                    }

                    showErrorDialog()
                }
                is BarcodeScanResult.Cancelled -> {
                    analyticsData?.let { analytics ->
                        scanData?.scanType?.let { scanType ->
                            when (scanType) {
                                BarcodeType.QR -> {
                                    Analytics.Qr.Scan.Error.send(analytics.addAll(
                                        "errorMessage" to result.message,
                                        "fields" to scanData?.paramPath?.paramId
                                    ))
                                }
                                BarcodeType.BARCODE -> {
                                    Analytics.Barcode.Error.send(analytics.addAll(
                                        "errorMessage" to result.message,
                                        "fields" to scanData?.paramPath?.paramId
                                    ))
                                }
                                else -> Unit
                            }
                        }
                    }

                    return
                }
            }
        }

        // Stores the part of the scanned data that matches the parameter's regex, or reports a mismatch
        internal fun setFieldValue(rawData: String) {
            // find takes the first match anywhere in rawData, not the whole string; for example, a
            // pattern for four digits applied to AB1234CD stores 1234. A non-empty match ends the
            // method without a dialog, even when the fragment or path cannot be resolved, while an
            // empty or absent match falls through to the mismatch handling below.
            Regex(scanData?.regex.toString()).find(rawData)?.let { matchResult ->
                if (matchResult.value.isNotEmpty()) {
                    (actor?.asFragment() as? PageFragment)?.let { fragment ->
                        scanData?.paramPath?.let { paramPath ->

                            fragment.flow?.getParameter(paramPath)?.setValue(matchResult.value)
                            // Success is logged once both the fragment and the parameter path have
                            // been resolved.
                            analyticsData?.let { analytics ->
                                scanData?.scanType?.let { scanType ->
                                    when (scanType) {
                                        BarcodeType.QR -> {
                                            Analytics.Qr.Scan.send(analytics.addAll(
                                                "action" to "success"
                                            ))
                                        }
                                        BarcodeType.BARCODE -> {
                                            Analytics.Barcode.Scan.send(analytics.addAll(
                                                "action" to "success"
                                            ))
                                        }
                                        else -> Unit
                                    }
                                }
                            }
                        }
                    }
                    return
                }
            }

            // Reached when no match was found or the match was empty; logs the fixed mismatch
            // message and then shows the retry dialog.
            analyticsData?.let { analytics ->
                scanData?.scanType?.let { scanType ->
                    when (scanType) {
                        BarcodeType.QR -> {
                            Analytics.Qr.Scan.Error.send(analytics.addAll(
                                "errorMessage" to MISMATCH_BY_REGEX_ERROR_DESCRIPTION,
                                "fields" to scanData?.paramPath?.paramId
                            ))
                        }
                        BarcodeType.BARCODE -> {
                            Analytics.Barcode.Error.send(analytics.addAll(
                                "errorMessage" to MISMATCH_BY_REGEX_ERROR_DESCRIPTION,
                                "fields" to scanData?.paramPath?.paramId
                            ))
                        }
                        else -> Unit
                    }
                }
            }

            showErrorDialog()
        }

        /**
         * Runs while the activity holds its async lock. The parsed response goes through
         * setFieldValue, so the server's result must still match the regex. A VALIDATION error
         * shows the scan retry dialog, and any other AsyncException is shown as an alert built
         * from the error. Nothing runs if the actor is not a PageFragment.
         */
        private fun launchServerValidation(
            serviceId: String,
            parameterId: String,
            rawData: String
        ) {
            (actor?.asFragment() as? PageFragment)?.let { fragment ->
                actor?.asActivity()?.lockAsync {
                    try {
                        val response = PaymentBarcodeParseAction.sendRequest(
                            serviceId = serviceId,
                            parameterId = parameterId,
                            rawData = rawData
                        ).awaitAsync()

                        setFieldValue(response.parsedData)
                    } catch (e: AsyncException) {
                        when (e.error.type) {
                            AsyncErrorType.VALIDATION -> {
                                showErrorDialog()
                            }
                            else -> {
                                AlertPopup(error = e.error).showAlert(fragment.actor)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Needs an actor; without one nothing is shown. The first button starts a new request with
         * the same scanData, so retries keep the regex, texts and analytics. The second button
         * offers manual entry unless the field is DISABLED, in which case it reads as cancel.
         */
        internal fun showErrorDialog() {
            actor?.let { actor ->
                AlertPopup(
                    title = scanData?.errorTitle,
                    description = scanData?.errorDescription
                ).addButton(Res.string(R.string.scan_qr_code_scan_again)) {
                    (actor.asFragment())?.runPlatformRequest(
                        PaymentsScanRequest(
                            actor = actor,
                            scanData = scanData
                        )
                    )
                }.addButton(buttonLabel = Res.string(
                    if (scanData?.editMode != EditMode.DISABLED) {
                        R.string.scan_qr_code_enter_manually
                    } else {
                        R.string.cancel
                    }
                )
                ).showAlert(actor)
            }
        }

        /**
         * Holds everything a scan needs to check and store its result; it is parcelable so a
         * pending request can be saved and restored with the fragment state.
         */
        class ScanData (
            val regex: String? = null,
            val paramPath: ParamPath? = null,
            val scanType: BarcodeType,
            val scanInfoText: String,
            val serverValidation: Boolean,
            val errorTitle: String,
            val errorDescription: String? = null,
            val serviceId: String? = null,
            val parameterId: String? = null,
            val editMode: EditMode,
            val analyticsData: AnalyticsData
        ): KParcelable {

            /**
             * Reads the fields in exactly the order writeToParcel writes them, so adding, removing
             * or reordering a field means changing both sides. scanType travels as its scanValue
             * string and is mapped back with fromStringValue.
             */
            constructor(parcel: Parcel) : this(
                regex = parcel.readString(),
                paramPath = parcel.readParcelable(ParamPath::class.java.classLoader),
                scanType = BarcodeType.fromStringValue(parcel.readString()),
                scanInfoText = parcel.readStringExt(),
                serverValidation = parcel.readBoolean(),
                errorTitle = parcel.readStringExt(),
                errorDescription = parcel.readString(),
                serviceId = parcel.readString(),
                parameterId = parcel.readString(),
                editMode = parcel.readEnumExt<EditMode>(),
                analyticsData = parcel.readParcelableExt<AnalyticsData>()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(regex)
                parcel.writeParcelable(paramPath, flags)
                parcel.writeString(scanType.scanValue)
                parcel.writeString(scanInfoText)
                parcel.writeBoolean(serverValidation)
                parcel.writeString(errorTitle)
                parcel.writeString(errorDescription)
                parcel.writeString(serviceId)
                parcel.writeString(parameterId)
                parcel.writeEnum(editMode)
                parcel.writeParcelable(analyticsData, flags)
            }

            companion object {
                /**
                 * JvmField exposes CREATOR as a static field, which the Android Parcelable
                 * machinery looks up by that name.
                 */
                @JvmField
                val CREATOR = KParcelable.creator { ScanData(it) }
            }
        }
    }
}
