/*
 * Builds the landing URL for a web page by adding build, version, device, camera, session and
 * caller query parameters to a base URL, and holds a few small static helpers. buildUrl passes its
 * arguments to buildSpaUrl after turning the extra parameter values into text. If building the URL
 * throws, the exception is wrapped, sent to Crashlytics, and the base string is returned
 * unchanged. The other helpers fetch the TransferApi from ComponentHolder, wrap a value in a
 * success Outcome, run a block while blocking the calling thread, and turn a file Uri into a File.
 */
package app.webconfig

import app.startup3.AppBootstrap
import android.content.Context
import android.net.Uri
import app.coroutines.CoroutineLauncher
import actions.model.SuccessValue
import java.io.File
import com.google.firebase.crashlytics.FirebaseCrashlytics
import entrance2.SessionManager
import kotlin.coroutines.EmptyCoroutineContext
import app.sheet.CameraSupport
import app.network3.ComponentHolder
import s4.RunBlockingLambda
import app.deferred2.Outcome
import transfer.api.TransferApi

abstract class ActionExecutor {
    companion object {
        @JvmField
        var appBootstrap: AppBootstrap? = null
        @JvmStatic
        fun buildSpaUrl(str: String, str2: String?, str3: String?, context: Context, str4: String?, map: Map<String, String>?): String {
            return try {
                val buildUpon = Uri.parse(str).buildUpon()
                ComponentHolder.getComponent()
                val withVersions = buildUpon.appendQueryParameter("appBuild", "731")
                    .appendQueryParameter("appVersion", ComponentHolder.getComponent().appVersion)
                    .appendQueryParameter("platformVersion", ComponentHolder.getComponent().platformVersion)
                ComponentHolder.getComponent()
                val builder = withVersions.appendQueryParameter("platformType", "ANDROID")
                    .appendQueryParameter("deviceBrand", ComponentHolder.getComponent().deviceBrand)
                    .appendQueryParameter("deviceModel", ComponentHolder.getComponent().deviceModel)
                    .appendQueryParameter("deviceId", ComponentHolder.getComponent().deviceId)
                    .appendQueryParameter("installId", ComponentHolder.getComponent().installId)
                    .appendQueryParameter("frontCameraAvailable", CameraSupport.hasFrontCamera(context).toString())
                    .appendQueryParameter("sf", str2)
                builder.appendQueryParameter("pc", "Universal")
                // The value comes from a string resource of the passed context, so a context
                // without that resource throws and the base URL is returned instead.
                builder.appendQueryParameter("retrieverId", context.getString(2131952901))
                if (str3 != null) {
                    builder.appendQueryParameter("phone", str3)
                }
                builder.appendQueryParameter("auth", "2")
                // An explicit noPass argument wins. Otherwise the pass code from the session's
                // verify response is used, and the parameter is left out when either the response
                // or its pass code is null.
                if (str4 != null) {
                    builder.appendQueryParameter("noPass", str4)
                } else {
                    val verifyResponse = SessionManager.getInstance().getVerifyResponse()
                    if (verifyResponse != null) {
                        val passCode = verifyResponse.passCode
                        if (passCode != null) {
                            builder.appendQueryParameter("noPass", passCode.toString())
                        }
                    }
                }
                // Extra parameters go last. Uri.Builder appends rather than replaces, so a key
                // that is already present, such as "auth", ends up in the query twice.
                if (map != null) {
                    for (entry in map.entries) {
                        builder.appendQueryParameter(entry.key, entry.value)
                    }
                }
                builder.build().toString()
            } catch (e5: Exception) {
                // Any failure is recorded but not rethrown, so callers always get a string back:
                // the built URL or the base URL as it was passed in.
                FirebaseCrashlytics.getInstance().recordException(Exception("Failed to build SPA url", e5))
                str
            }
        }

        // UrlOpener's form of buildSpaUrl: no landing url builds nothing; the params go in as text.
        @JvmStatic
        fun buildUrl(first: String?, second: String?, third: String?, activity: Context, fifth: String?, o: Map<String, Any>?): String? {
            return buildSpaUrl(first ?: return null, second, third, activity, fifth, o?.mapValues { it.value.toString() })
        }

        @JvmStatic
        fun getComponents(): TransferApi {
            // Throws when no TransferApi is registered, using the same message a lateinit property
            // gives, so callers see one kind of error.
            return ComponentHolder.component.get(TransferApi::class.java)
                ?: throw UninitializedPropertyAccessException("lateinit property component has not been initialized")
        }

        @JvmStatic
        fun success(result: Any): Outcome {
            return Outcome(SuccessValue(result), 1)
        }

        @JvmStatic
        fun runBlocking(block: Function2<Any?, Any?, Any?>): Any? {
            // Clears the current thread's interrupt flag and discards the result before the
            // blocking run starts.
            Thread.interrupted()
            return CoroutineLauncher.runBlockingIn(EmptyCoroutineContext, RunBlockingLambda(block, null))
        }

        /**
         * [runBlocking] for a Kotlin suspend block (Room's runInTransaction in app.sheet.UiHelpers):
         * the same run, the block's result typed.
         */
        @JvmStatic
        @JvmName("runBlockingSuspend")
        fun <T> runBlocking(block: suspend kotlinx.coroutines.CoroutineScope.() -> T): T {
            // On the JVM a suspend lambda with a receiver is a two-argument function (the scope
            // and a continuation), which is why this cast to Function2 works.
            @Suppress("UNCHECKED_CAST")
            return runBlocking(block as Function2<Any?, Any?, Any?>) as T
        }

        @JvmStatic
        fun toFile(uri: Uri): File {
            val scheme = uri.getScheme()
            if (scheme != "file") {
                val uri2 = uri
                throw IllegalArgumentException(("Uri lacks 'file' scheme: $uri2").toString())
            }
            val path = uri.getPath()
            if (path != null) {
                return File(path)
            }
            val uri3 = uri
            throw IllegalArgumentException(("Uri path is null: $uri3").toString())
        }
    }
}
