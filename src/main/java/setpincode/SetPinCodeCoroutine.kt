/*
 * Suspending step that reads the analytics origin and the product name from a deep link, validates
 * the product through ChangeValidationService, then opens SetPinCodeFlow on the actor's task host.
 * Both query values are Base64-decoded as UTF-8. A bad startedFrom is only logged, while a missing
 * or bad ProductName aborts with an AsyncException. Every AsyncException raised inside run is
 * caught at the end and turned into an alert dialog, picked by the error's title, description and
 * code.
 */
package setpincode

import actions.model.AsyncError
import actions.model.Failure
import actions.model.Success
import analytics9.TargetAnalyticData
import android.util.Base64
import app.chat.model2.DeepLink2
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.dispatch3.NoOpContext
import app.flow.async.BaseActivity
import app.kid.AlertDialogBuilder
import app.logging.logger
import app.model4.EnablableItem
import app.model4.OuterMode
import app.payments.subscription.BackdropClickAction
import app.pincode2.ChangeValidationService
import app.pincode2.CheckPinCodeResponse
import app.user.session.ContinuationResumer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.feature_set_pincode.SetPinCodeFlow

internal class SetPinCodeCoroutine(
    private val params: DeepLink2?,
    private val actor: ActorContextElement,
    private val defaultStartedFrom: TargetAnalyticData,
    private val itemInfo: EnablableItem?,
    private val name: String?,
    private val activity: BaseActivity
) {
    /**
     * When validation is still pending, the calling coroutine's context must hold the NoOpContext
     * key, because that lookup uses !!.
     */
    suspend fun run() {
        try {
            // This stays the caller's analytics data unless a startedFrom value decodes
            // successfully.
            var startedFrom = defaultStartedFrom
            if (params != null) {
                val context = (actor as ActivityTaskScheduler).getContextOrNull()
                val encodedValue = params.getQueryParameter("startedFrom")
                var decodedValue: String? = null
                if (encodedValue != null) {
                    try {
                        // Flag 0 is Base64.DEFAULT, so for example "YWJj" decodes to the bytes of
                        // "abc".
                        val bytes = Base64.decode(encodedValue, 0)
                        decodedValue = String(bytes, Charsets.UTF_8)
                    } catch (e: RuntimeException) {
                        logger(encodedValue).error(
                            Exception(
                                "SetPinCodeTarget: url's $encodedValue parameter can't to decode",
                                e
                            )
                        )
                    }
                }
                if (decodedValue != null) {
                    // This is null when the actor has no context, and then the third field of the
                    // new analytics data is null.
                    val str = context?.getString(2131952570)
                    startedFrom = TargetAnalyticData(decodedValue, null, str)
                }
            }
            val encodedProductName = if (params != null) params.getQueryParameter("ProductName") else null
            val decodedProductName: String? = encodedProductName?.let {
                try {
                    String(Base64.decode(it, 0), Charsets.UTF_8)
                } catch (e: RuntimeException) {
                    logger(it).error(
                        Exception(
                            "SetPinCodeTarget: url's $it parameter can't to decode",
                            e
                        )
                    )
                    // A failed decode yields null, which the next line turns into an
                    // AsyncException, the same as a missing parameter.
                    null
                }
            }
            val productName = decodedProductName ?: throw AsyncException(AsyncError())
            val result = ChangeValidationService.validate(productName)
            // If the result is already a Success or Failure, the coroutine resumes at once.
            // Otherwise a ContinuationResumer is subscribed, so it resumes when the result
            // arrives. The data is cast to CheckPinCodeResponse, so any other type throws
            // ClassCastException, which the catch below does not handle.
            val requireChangePinCodeInfo = suspendCoroutine<Any?> { continuation ->
                val block = result.result
                if (block is Success<*>) {
                    continuation.resume(block.data)
                } else if (block is Failure<*>) {
                    // The failure's error becomes an AsyncException thrown at the suspension point
                    // and handled by the catch.
                    continuation.resumeWithException(AsyncException(block.error))
                } else {
                    // Still running: wait for the result on the actor taken from the coroutine context
                    val contextElement = continuation.context[NoOpContext.INSTANCE]!!
                    val resumer = ContinuationResumer(continuation, 21)
                    result.subscribe(contextElement as ActorContextElement, resumer)
                }
            } as CheckPinCodeResponse

            // Without a task host, the validated response is dropped and nothing is shown.
            val task = (actor as ActivityTaskScheduler).findTaskHost()
            task?.let {
                val simpleId = requireChangePinCodeInfo.simpleId
                val classModel = SetPinCodeFlow::class.java
                val traceInfo = OuterMode(itemInfo)
                // The action carries the response, the actor, the decoded product name and the
                // resolved startedFrom into the flow.
                val action = BackdropClickAction(simpleId, requireChangePinCodeInfo, actor, productName, startedFrom)
                it.navigateToFlow(classModel, traceInfo, false, name, action)
            }
        } catch (e: AsyncException) {
            logger(activity).error(e)
            val error = e.error
            val title = error.title
            // An error with neither a title nor a description gets a generic dialog shown straight
            // on the activity, and its code is never checked.
            if (title.isNullOrEmpty() && error.description.isNullOrEmpty()) {
                val builder = AlertDialogBuilder(2131952066)
                val str = activity.getString(2131951866)
                builder.setPositiveButton(str, null)
                builder.show(activity)
            } else {
                val code = error.code
                // Both availability codes get fixed message dialogs with the same button label.
                // Any other code builds the dialog from the error itself.
                when (code) {
                    "#NETWORK_UNAVAILABLE" -> {
                        val builder = AlertDialogBuilder(null, null, 2131952614, null, 2131952614)
                        val str = activity.getString(2131952636)
                        builder.setPositiveButton(str, null)
                        builder.showForActor(activity.actor)
                    }
                    "#SERVER_UNAVAILABLE" -> {
                        val builder = AlertDialogBuilder(null, null, 2131952940, null, 2131952940)
                        val str = activity.getString(2131952636)
                        builder.setPositiveButton(str, null)
                        builder.showForActor(activity.actor)
                    }
                    else -> {
                        val builder = AlertDialogBuilder(error)
                        val str = activity.getString(2131951866)
                        builder.setPositiveButton(str, null)
                        builder.showForActor(activity.actor)
                    }
                }
            }
        }
    }
}
