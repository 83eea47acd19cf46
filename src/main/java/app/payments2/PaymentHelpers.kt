/*
 * Holds static payment helpers. They join several deferred jobs into one signal, send the card
 * request through the shared HttpClient2, sort a runtime permission into one of three states, open
 * fragments and dialogs through a navigator, and flatten timeline trees into a list.
 * sessionBinding must be assigned before component is read. getComponent only forwards
 * TransferHelpers.component, so that lateinit has to be set first. The @JvmStatic and @JvmField
 * marks expose every companion member to Java as a static member.
 */
package app.payments2

import y30.PermissionState
import app.feature.support.ListCallbacks
import android.content.Context
import android.os.UserManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import app.flow.async.BaseActivity
import camera.TimelineLeaf
import camera.TimelineWrapper
import app.miniapp2.MiniAppAuthBinding
import app.di4.ComponentHolder
import app.base5.ComponentFactory
import app.dispatch5.LambdaDispatcher
import kotlinx.coroutines.Deferred as D_2
import app.coroutine.AsyncOutcome
import kotlinx.coroutines.CompletableDeferred as n_2
import app.async.mapResult
import app.net.headers.HttpClient2
import net.jalvovia.HttpResponse2
import app.json.JSObject
import app.holder2.PayloadHolder
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import transactions.addComponentByName
import app.core.SessionStateBinding
import app.deferred2.AsyncOperation
import app.deferred2.ResultWrapper
import timeline.TimelineGroup
import timeline.TimelineNode
import kz.garroro.mobile.core.AppPreferences
import app.fragment3.ExecuteScope
import app.fragment3.FragmentNavigator
import app.analytics19.ResponseMapper
import y30.PermissionGranted
import y30.PermissionDenied
import y30.PermissionAskRationale
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.jvm.jvmName

abstract class PaymentHelpers {

    companion object {

        @JvmField
        var sessionBinding: SessionStateBinding? = null

        /** [sessionBinding] as AppUtils.getComponent reads it: it must be set before the first read. */
        val component: SessionStateBinding
            /**
             * Throws NullPointerException while sessionBinding is null. The getter reads the field
             * on each access, so a later assignment is seen by the next read.
             */
            @JvmName("sessionComponent") get() = sessionBinding!!

        // Completes the returned job once every given job has completed.
        @JvmStatic
        fun awaitAll(vararg deferredArray: D_2<*>): n_2<Unit> {
            // The loop gives one counter, the whole array and one signal to every handler it
            // creates.
            val ch = AtomicInteger(0)
            val signal = n_2<Unit>()
            // With no arguments the loop registers nothing, so nothing in this method completes
            // the returned signal.
            for (source in deferredArray) {
                val handler = LambdaDispatcher(25, ch, deferredArray, signal)
                // invokeOnCompletion hands the handler a null cause on normal completion, or the
                // exception on failure or cancellation. A source that has already completed runs
                // the handler at once.
                source.invokeOnCompletion { handler(it) }
            }
            return signal
        }

        /** [awaitAll] under the name the payments component's cache clear calls it by. */
        @JvmStatic
        fun combine(vararg deferredArray: D_2<*>): n_2<Unit> = awaitAll(*deferredArray)

        @JvmStatic
        fun sendCardRequest(
            requestBody: ListCallbacks,
            requestUrl: String,
            execEnv: Boolean
        ): AsyncOperation<Any?> {
            return (ComponentHolder.getInstance().httpClient as HttpClient2).executeAsync<HttpResponse2>(
                        PayloadHolder().apply {
                            // The version string is "4.6" when execEnv is true and "4.5"
                            // otherwise.
                            secondary = if (execEnv) versionName else apiVersionFallback
                            primary = JSObject(null as String?).apply {
                                // Each field is cast with as String, so a null or non-String card
                                // number, phone number or input method throws before any request
                                // is built.
                                putString("cardNumber", requestBody.cardNumber as String)
                                putString("phoneNumber", requestBody.phoneNumber as String)
                                putString("requisiteInputMethod", requestBody.requisiteInputMethod as String)
                            }
                            setUrl(requestUrl)
                        }.buildRequest(), null
                ).mapResult(ResponseMapper(13))
        }

        private const val versionName = "4.6"

        private const val apiVersionFallback = "4.5"

        @JvmStatic
        fun getComponent(): MiniAppAuthBinding {
            return TransferHelpers.component
        }

        @JvmStatic
        fun isDeviceUnlocked(context: Context): Boolean {
            return context.getSystemService(UserManager::class.java).isUserUnlocked
        }

        /**
         * Returns true when the system would show no rationale, or when AppPreferences has no
         * denial recorded. It is false only when a rationale is due and a denial is recorded.
         */
        @JvmStatic
        fun isPermissionDenied(activity: BaseActivity, permission: String): Boolean {
            return (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                    || !AppPreferences.isPermissionDenied(permission))
        }

        @JvmStatic
        fun checkPermissionState(
            activity: BaseActivity, permission: String,
        ): PermissionState {
            // 0 is PackageManager.PERMISSION_GRANTED. PermissionDenied needs both no rationale and
            // no recorded denial, as before any prompt has been shown. Every other ungranted mix
            // yields PermissionAskRationale.
            return if (ContextCompat.checkSelfPermission(activity, permission) == 0) {
                PermissionGranted
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    permission
                ) && !AppPreferences.isPermissionDenied(permission)
            ) {
                PermissionDenied
            } else {
                PermissionAskRationale
            }
        }

        @JvmStatic
        fun addComponentByName(layout: FragmentNavigator, component: DialogFragment) {
            layout.addComponentByName(component)
        }

        @JvmStatic
        fun addWithRandomId(factory: ComponentFactory?, navigator: FragmentNavigator) {
            // Each call uses a fresh random UUID string as the id, so repeated opens of one
            // factory get distinct ids.
            navigator.open(factory, UUID.randomUUID().toString())
        }

        /** [dialog] shown as [scope]'s step under a new tag of its own (the CVV explanation, DispatchFunction 3). */
        @JvmStatic
        fun showDialog(scope: ExecuteScope, dialog: DialogFragment) = scope.showDialog(dialog)

        /**
         * Walks the tree depth-first and appends to reset without clearing it. A group adds its
         * descendants in child order, a leaf adds its inner value, and anything else, null
         * included, is wrapped. For example, group[leaf a, group[leaf b], node c] appends a, b,
         * TimelineWrapper(c).
         */
        @JvmStatic
        fun flattenInto(base: TimelineNode?, reset: ArrayList<Any?>) {
            when (base) {
                is TimelineGroup -> {
                    val payloadIndex = base.children.iterator()
                    while (payloadIndex.hasNext()) flattenInto(payloadIndex.next(), reset)
                }
                is TimelineLeaf -> reset.add(base.inner)
                else -> reset.add(TimelineWrapper(base))
            }
        }

        @JvmStatic
        internal fun <T> toResult(source: AsyncOutcome<T>): ResultWrapper<T> {
            // Wraps the outcome as it is, without awaiting it.
            return ResultWrapper(source)
        }
    }
}
