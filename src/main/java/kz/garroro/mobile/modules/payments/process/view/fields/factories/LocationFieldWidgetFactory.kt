/*
 * Builds a parking-zone location field bound to one flow parameter and drives a lookup from the
 * device position. A tap asks for geolocation permission, a grant starts location updates together
 * with a timeout, and a received fix is sent to PayGetParkingNumber, whose result fills the field.
 * The ids, analytics context, timer, pending lookup and client callback live on this singleton
 * object, so every field it creates shares them, and each create or lookup overwrites the earlier
 * values. Permission and client results are rescheduled onto the fragment's actor before the
 * handlers touch the field.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View

import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.cancelled
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.action.PayGetParkingNumber
import kz.garroro.mobile.modules.payments.process.analytics.PaymentsParkingZoneSuggestionClickAnalyticsEvent
import kz.garroro.mobile.modules.payments.process.analytics.PaymentsParkingZoneSuggestionViewAnalyticsEvent
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.model.LocationFiledData
import kz.garroro.mobile.modules.payments.process.view.GeoLocationClientRequest
import kz.garroro.mobile.modules.payments.process.view.GeoLocationClientRequestResult
import kz.garroro.mobile.modules.payments.process.view.GeolocationPermissionRequest
import kz.garroro.mobile.modules.payments.process.view.GeolocationPermissionRequestResult
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.LocationField

object LocationFieldWidgetFactory : ElementWidgetFactory {

    /**
     * Ten seconds, counted from the permission grant, for both the location fix and the parking
     * lookup.
     */
    private const val TIMEOUT_MILLIS = 10000L
    private var checkoutStep: String? = null
    private var templateName: String? = null
    private var parameterId: String? = null
    private var templateId: String? = null
    /**
     * Timer and pending lookup begin in a cancelled state rather than null; after a successful
     * lookup the timer is set to null, and startLocationUpdates replaces it with a fresh one.
     */
    private var timer: Cancellable? = Cancelled
    private var deferred: DeferredResult<out Any>? =
        DeferredResult.cancelled()
    /**
     * Callback of the latest location request, kept so the timer action can stop that client.
     */
    private var geoLocationClientCallback: GeoLocationClientCallback? = null

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        // Returns no view when there is no path or the flow has no parameter for it.
        paramPath ?: return null
        val param = fragment.flow?.getParameter(paramPath) ?: return null
        // Stored on the object, so a lookup from any field uses the id of the parameter built here
        // most recently.
        parameterId = param.id
        return LocationField(
            fragment.requireContext(),
            initialMask = param.mask,
            mode = element.editMode,
            description = element.description?.local ?: param.description?.local,
            hintValue = param.label?.local,
        ).apply {
            // Shows the parameter's current text before any handler is attached.
            setFieldValue(param.stringValue)

            // Analytics context captured at build time and reused by the click and view events.
            checkoutStep = fragment.flow?.getPageData(fragment.pageIndex)?.step
            templateId = fragment.flow?.getServiceId(fragment.controllerId)
            templateName = fragment.flow?.getServiceName(fragment.controllerId)

            onValueChanged {
                param.setValue(it.value)
            }

            // A value set from outside typing is written to the parameter and also echoed into the
            // field text, unlike the typed path above, which only writes the parameter.
            setCustomValueChanged { value ->
                param.setValue(value)
                setFieldValue(value)
            }

            // Logs a suggestion click with the chosen option, or an empty string when none is
            // given; locationDetected is always reported as yes.
            setAnalyticsCallback {
                PaymentsLogger.log(
                    PaymentsParkingZoneSuggestionClickAnalyticsEvent(
                        checkoutStep = checkoutStep,
                        paymentName = templateName,
                        paymentId = templateId,
                        locationDetected = "yes",
                        option = it.orEmpty(),
                    )
                )
            }

            setGeoLocationClickListener {
                getGeoLocation(fragment, this)
            }
        }
    }

    /**
     * Asks for location permission through the fragment. On a grant it starts updates and removes
     * the end icon; on a cancel it shows the permission-denied state without ever arming the
     * timer.
     */
    private fun getGeoLocation(fragment: PageFragment, field: LocationField) {
        fragment.runPlatformRequest(
            GeoLocationPermissionCallback(
                fragment.actor,
                checkoutStep,
                templateName,
                templateId,
            ) { result ->
                when (result) {
                    is GeolocationPermissionRequestResult.Granted -> {
                        startLocationUpdates(fragment, field)
                        field.removeEndIcon()
                    }

                    is GeolocationPermissionRequestResult.Canceled ->
                        field.setLocationFiledData(LocationFiledData.PermissionDenied)
                }
            })
    }

    /**
     * The field goes to Loading and the timeout is armed before a location is requested. A fix
     * goes to the lookup, a disabled or cancelled client stops the timer and shows the matching
     * state, and a timeout shows a failure built from an empty AsyncError.
     */
    private fun startLocationUpdates(fragment: PageFragment, field: LocationField) {
        timer = startTimer(fragment, field)

        val callback = GeoLocationClientCallback(fragment.actor) { result ->
            when (result) {
                is GeoLocationClientRequestResult.Complete ->
                    callAction(fragment, field, result.latitude, result.longitude)

                is GeoLocationClientRequestResult.Disabled -> {
                    timer?.cancel()
                    field.setLocationFiledData(LocationFiledData.PermissionDenied)
                }

                is GeoLocationClientRequestResult.Canceled -> {
                    timer?.cancel()
                    field.setLocationFiledData(LocationFiledData.Canceled)
                }

                // The timer is not cancelled here; stopClient, which runs inside the timer action,
                // reports this result through onPlatformResult.
                GeoLocationClientRequestResult.Timeout -> field.setLocationFiledData(
                    LocationFiledData.Failed(AsyncError()))
            }
        }
        fragment.runPlatformRequest(callback)
        // Kept so the timer action can call stopClient on this request.
        geoLocationClientCallback = callback
    }

    /**
     * Puts the field in Loading and schedules the timeout on the fragment's actor; the returned
     * handle lets a finished lookup, or a disabled or cancelled client, stop it.
     */
    private fun startTimer(fragment: PageFragment, field: LocationField): Cancellable {
        field.setLocationFiledData(LocationFiledData.Loading)

        // On timeout stop waiting for a location fix and drop the pending lookup
        return fragment.actor.executeAfter(TIMEOUT_MILLIS) {
            geoLocationClientCallback?.stopClient()
            deferred?.cancel()
        }
    }

    /**
     * Requests the parking number for the fragment's service and the stored parameter id at the
     * given coordinates; when either id is null the call returns without a request. The result is
     * applied on the actor only while the timer is present and reports not cancelled, and the
     * timer is then cancelled and cleared so it no longer fires.
     */
    private fun callAction(fragment: PageFragment, field: LocationField, lat: Double, lon: Double) {
        try {
            deferred = PayGetParkingNumber.call(fragment.getServiceId() ?: return, parameterId ?: return, lat, lon).apply {
                onComplete(fragment.actor) {
                    if (timer?.isCancelled() == false) {
                        timer?.cancel()
                        timer = null

                        setData(field, it)
                    }
                }
            }
        } catch (e: AsyncException) {
            // When the call throws AsyncException, the timer and any pending lookup are cancelled
            // and the pending reference is cleared; the field state is not changed here.
            timer?.cancel()
            deferred?.cancel()
            deferred = null
        }
    }

    private fun setData(
        field: LocationField,
        data: AsyncResult<PayGetParkingNumber.Response>,
    ) {
        // Success shows the number, title and description and logs a view event with option true;
        // failure shows the error and logs option false.
        when (data) {
            is AsyncResult.Success -> {
                field.setLocationFiledData(LocationFiledData.Loaded(
                    number = data.data.number,
                    title = data.data.title,
                    description = data.data.description,
                ))
                PaymentsLogger.log(
                    PaymentsParkingZoneSuggestionViewAnalyticsEvent(
                        checkoutStep = checkoutStep,
                        paymentName = templateName,
                        paymentId = templateId,
                        locationDetected = "yes",
                        option = "true",
                    )
                )
            }

            is AsyncResult.Failure -> {
                field.setLocationFiledData(LocationFiledData.Failed(data.error))
                PaymentsLogger.log(
                    PaymentsParkingZoneSuggestionViewAnalyticsEvent(
                        checkoutStep = checkoutStep,
                        paymentName = templateName,
                        paymentId = templateId,
                        locationDetected = "yes",
                        option = "false",
                    )
                )
            }
        }
    }

    /**
     * Permission request that hands its result to the given actor; with no actor the result
     * callback is never run.
     */
    class GeoLocationPermissionCallback(
        actor: Actor? = null,
        checkoutStep: String? = null,
        paymentName: String? = null,
        paymentId: String? = null,
        private val callbackPermission: ((GeolocationPermissionRequestResult) -> Unit)? = null,
    ) : GeolocationPermissionRequest(actor, checkoutStep, paymentName, paymentId) {

        override fun onComplete(result: GeolocationPermissionRequestResult) {
            actor?.schedule {
                callbackPermission?.invoke(result)
            }
        }
    }

    /**
     * Location client request that hands each result to the given actor; with no actor the result
     * callback is never run.
     */
    class GeoLocationClientCallback(
        actor: Actor? = null,
        private val clientCallback: ((GeoLocationClientRequestResult) -> Unit)? = null,
    ) : GeoLocationClientRequest(actor) {

        override fun onComplete(result: GeoLocationClientRequestResult) {
            actor?.schedule {
                clientCallback?.invoke(result)
            }
        }

        /**
         * Stops location updates on the actor's activity and reports a Timeout result; nothing
         * happens when the actor or its activity is absent.
         */
        fun stopClient() {
            actor?.asActivity()?.apply {
                stopLocationUpdates(this)
                onPlatformResult(GeoLocationClientRequestResult.Timeout)
            }
        }
    }
}
