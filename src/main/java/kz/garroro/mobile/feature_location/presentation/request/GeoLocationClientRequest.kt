/*
 * Actor request that starts location updates when run and passes each LocationResult to
 * onCompleteCallback on the actor's task through postTask. When the location settings screen
 * returns with this request's code, RESULT_OK restarts updates and any other result reports
 * LocationState.Cancelled to the flow host. Saving instance state and stopClient both remove
 * updates, then report Saved or Stopped respectively. Every report to the host needs the actor to
 * be an ActorHost with a task host for which PaymentUtils.getFlowHost returns non-null; otherwise
 * the event is dropped without notice.
 */
package kz.garroro.mobile.feature_location.presentation.request

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import actors.Actor
import actors.ActorHost
import actors.FlowActivityHost
import geolocation.GeoLocationCallbackWrapper
import com.google.android.gms.location.LocationResult
import location.LocationState
import locationclient.GeoLocationWrapper
import requests.ActorRequest
import app.sheet.EventDeleter as PaymentUtils

class GeoLocationClientRequest(
	actor: Actor? = null,
	@JvmField val onCompleteCallback: (LocationResult) -> Unit
) : ActorRequest(actor) {

	// Provides api for update/remove location request
	private val geoLocationWrapper = GeoLocationWrapper((actor as ActorHost?)?.findTaskHost())

	/**
	 * Built once from both the actor and this request, and reused for every requestLocationUpdates
	 * call.
	 */
	private val geoLocationCallbackWrapper = GeoLocationCallbackWrapper(actor, this)

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		(actor as ActorHost?)?.findTaskHost()?.let {
			val flowActivityHost = PaymentUtils.getFlowHost(it)
			// Results with other request codes reach only the superclass and are otherwise
			// ignored.
			if (flowActivityHost != null && requestCode == LOCATION_SETTINGS) {
				if (resultCode == Activity.RESULT_OK) {
					geoLocationWrapper.requestLocationUpdates(geoLocationCallbackWrapper)
				} else {
					(flowActivityHost as FlowActivityHost).deliverResult(LocationState.Cancelled, getPlatformKey())
				}
			}
		}
	}

	override fun onSaveInstanceState(bundle: Bundle) {
		(actor as ActorHost?)?.findTaskHost()?.let {
			val flowActivityHost = PaymentUtils.getFlowHost(it)
			if (flowActivityHost != null) {
				// Updates are removed before Saved is reported, so none are requested past this
				// point.
				geoLocationWrapper.removeLocationUpdates()
				(flowActivityHost as FlowActivityHost).deliverResult(LocationState.Saved, getPlatformKey())
			}
		}
		super.onSaveInstanceState(bundle)
	}

	override fun run() {
		geoLocationWrapper.requestLocationUpdates(geoLocationCallbackWrapper)
	}

	fun stopClient() {
		(actor as ActorHost?)?.findTaskHost()?.let {
			val flowActivityHost = PaymentUtils.getFlowHost(it)
			if (flowActivityHost != null) {
				geoLocationWrapper.removeLocationUpdates()
				(flowActivityHost as FlowActivityHost).deliverResult(LocationState.Stopped, getPlatformKey())
			}
		}
	}

	override fun onComplete(result: Any?) {
		// The cast throws ClassCastException if anything other than a LocationResult arrives.
		result as LocationResult
		(actor as ActorHost?)?.postTask {
			onCompleteCallback.invoke(result)
		}
	}

	companion object {
		/**
		 * Must match the request code used when the location settings screen is opened, or its
		 * result is ignored.
		 */
		private const val LOCATION_SETTINGS = 1023
	}
}
