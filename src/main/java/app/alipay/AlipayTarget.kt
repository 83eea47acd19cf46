/*
 * Opens an Alipay mini-app route, but only after the user has an active payment session. navigate
 * checks the session: without one it shows the entrance dialog with an AuthResultCallback, and
 * with one it hands off to AlipayNativeTarget. The callback keeps the target, the clear-flows flag
 * and the start analytics in a Bundle across recreation, and gets its actor back through
 * onRestoreInstanceState. When the dialog completes, it checks the session again and posts
 * openRoute on the actor's task host.
 */
package app.alipay

import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import analytics.AnalyticData
import android.content.Intent
import android.os.Bundle
import app.callback4.ActivityResultCallback
import app.call.status.UiHelpers
import app.payments2.PaymentDependencies
import routing.openRoute
import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.chat.model2.DeepLink2
import app.model4.EnablableItem
import app.transfer.TransferParcelCreator
import entrance2.EntranceDialogs
import miniapp.core.MiniAppRoute

/**
 * The Alipay route read back by TransferParcelCreator kind 6: without a session the entrance
 * dialog comes first and its [AuthResultCallback] opens the route again; with one, the Alipay flow
 * opens the way the native route opens it.
 */
class AlipayTarget(private val id: String, private val deepLink: DeepLink2?) : MiniAppRoute(id, deepLink) {

	override fun getName() = id

	override fun prepareCallback(item: EnablableItem?): EnablableItem? = item

	override fun navigate(activity: Activity, forResult: Boolean, item: EnablableItem?, analyticData: TargetAnalyticData, bundle: Bundle?) {
		// Any activity that is not an app.flow.async.BaseActivity ends the call quietly, so no
		// dialog and no navigation happen.
		val flowActivity = activity as? app.flow.async.BaseActivity ?: return
		if (!PaymentDependencies.getDependencies().userSession.hasActiveSession()) {
			// forResult fills the callback's clearFlows slot, so a reopen after sign-in clears
			// flows exactly when this call was made for a result.
			EntranceDialogs.showEntranceDialog(flowActivity, AuthResultCallback(flowActivity.actor as ActorContextElement, this, forResult, analyticData))
			return
		}
		// A fresh native route is built from the same id and deep link, and it receives every
		// argument unchanged.
		AlipayNativeTarget(id, deepLink).navigate(activity, forResult, item, analyticData, bundle)
	}

	/**
	 * id is written before deepLink, so whatever reads this parcel must read in that same order.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeParcelable(deepLink, flags)
	}

	/**
	 * Restoring uses the no-argument constructor; the fields stay null or false until
	 * onRestoreInstanceState fills them.
	 */
	class AuthResultCallback() : ActivityResultCallback() {

		private var actor: ActorContextElement? = null
		private var target: MiniAppRoute? = null
		private var clearFlows: Boolean = false
		private var startedFrom: AnalyticData? = null

		constructor(
			actor: ActorContextElement? = null,
			target: MiniAppRoute? = null,
			clearFlows: Boolean = false,
			startedFrom: AnalyticData? = null,
		) : this() {
			this.actor = actor
			this.target = target
			this.clearFlows = clearFlows
			this.startedFrom = startedFrom
		}

		/**
		 * The actor is not kept in the Bundle; it comes only from this restore call.
		 */
		override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
			this.actor = actor
			target = bundle.getParcelable(ARGS_TARGET_NAME)
			clearFlows = bundle.getBoolean(ARGS_CLEAR_TASK)
			startedFrom = bundle.getParcelable(ARGS_STARTED_FROM)
		}

		override fun onSaveInstanceState(state: Bundle) {
			state.putParcelable(ARGS_TARGET_NAME, target)
			state.putBoolean(ARGS_CLEAR_TASK, clearFlows)
			state.putParcelable(ARGS_STARTED_FROM, startedFrom)
		}

		/**
		 * resultCode and result are ignored, and only the session decides the outcome. If the user
		 * closed the dialog without signing in, nothing happens.
		 */
		override fun onComplete(resultCode: Int, result: Intent?) {
			val hasSession = PaymentDependencies.getDependencies().userSession.hasActiveSession()
			if (hasSession) {
				// When nothing was saved, an empty AnalyticData is used so openRoute still gets a
				// value.
				val analyticData = startedFrom ?: AnalyticData()
				// Only continues when both the actor and the target are present
				UiHelpers
					.pairIfNotNull(actor, target)
					?.let { (actor, target) ->
						val scheduler = actor as ActivityTaskScheduler
						// let is inline, so this return leaves onComplete itself when the
						// scheduler has no host.
						val activity = scheduler.findTaskHost() ?: return
						// openRoute runs as a posted task on the scheduler instead of inside this
						// callback.
						scheduler.postTask {
							target.openRoute(
								activity = activity,
								clearFlows = clearFlows,
								analyticData = analyticData,
							)
						}
					}
			}
		}

		companion object {
			private const val ARGS_TARGET_NAME: String = "kz.garroro.mobile.AlipayTarget#name"
			private const val ARGS_CLEAR_TASK: String = "kz.garroro.mobile.AlipayTarget#clearTask"
			private const val ARGS_STARTED_FROM: String = "kz.garroro.mobile.AlipayTarget#startedFrom"

			/**
			 * The sign-in step of [AlipayTarget.navigate] run later (app.alipay.ClickHandler kind 3): the
			 * entrance dialog gets [callback], which opens [target] again once signed in.
			 */
			@JvmStatic
			fun completeAuth(target: AlipayTarget, activity: app.flow.async.BaseActivity, callback: AuthResultCallback, analyticData: TargetAnalyticData): Any? =
				EntranceDialogs.showEntranceDialog(activity, callback)
		}

	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<*> = TransferParcelCreator(6)
	}

}
