/*
 * Fetches the face-check scenario for a verification id by POSTing a small JSON body to the
 * configured scenario URL, and delivers the parsed config and steps through a deferred result.
 * call creates the DeferrableResult and queues the work on RestDispatcher. That work builds the
 * request and passes it to sendRequest, which runs the HTTP call synchronously on the worker and
 * then resolves or rejects that same deferrable. Only a successful response whose steps list is
 * non-empty resolves; an empty list rejects with SCENARIO_EMPTY, and every other failure rejects
 * with SCENARIO_UNAVAILABLE.
 */
package kz.garroro.mobile.modules.common.facecheck.actions

import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.dispatchers.RestDispatcher
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.model.steps.FaceCheckStep
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object GetScenarioFaceCheck {

    private val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
    /**
     * Value in milliseconds, so reads and writes time out after 30 s; the connect timeout is left
     * at the builder default.
     */
    private const val REQUEST_TIMEOUT = 30000

    private val client =
        OkHttpClient.Builder()
            .readTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .build()

    private class Req(val verificationId: String) : JSConvertible {
        override fun toJSObject() =
            JSObject().apply {
                putString("verificationId", verificationId)
            }
    }

    class Res(
        val config: FaceCheckConfig,
        val steps: List<FaceCheckStep> = emptyList()
    ) {

        companion object {
            /**
             * "config" is read as required, while a missing "steps" array becomes an empty list,
             * which sendRequest then rejects as SCENARIO_EMPTY.
             */
            val READER = { it: JSObject ->
                Res(
                    it.getObject("config", FaceCheckConfig.READER),
                    it.getObjectArrayOpt("steps", FaceCheckStep.READER) ?: emptyList()
                )
            }
        }
    }

    /**
     * Returns the deferred at once; the request runs later on RestDispatcher, so callers must wait
     * on the returned value for the outcome.
     */
    fun call(verificationId: String) = DeferrableResult<Res>().also { deferrable ->
        RestDispatcher.execute {
            val body = Req(verificationId).toJSObject()
            val request = Request.Builder()
                .url(ConfigurationController.photoVerificationScenarioUrl)
                .post(body.toString().toRequestBody(JSON))
                .build()

            sendRequest(request, deferrable)
        }
    }.deferred

    private fun sendRequest(
        request: Request,
        deferrable: DeferrableResult<Res>
    ) {
        try {
            // use closes the response once the body has been read, whichever branch runs.
            client.newCall(request).execute().use { response ->
                val responseBody =
                    response.body?.byteStream()?.bufferedReader()?.use { it.readText() }
                // A success status with a null body falls into the else branch and is treated as
                // unavailable.
                if (response.isSuccessful && responseBody != null) {
                    // If parsing the body throws, the catch below rejects with
                    // SCENARIO_UNAVAILABLE.
                    val res = Res.READER(JSObject(responseBody))
                    if (res.steps.isEmpty()) {
                        Log(this).error(Exception("Failed to getScenario empty"))
                        deferrable.reject(AsyncError(code = "SCENARIO_EMPTY"))
                    } else {
                        deferrable.resolve(res)
                    }
                } else {
                    Log(this).error(Exception("Failed to getScenario: $responseBody"))
                    deferrable.reject(AsyncError(code = "SCENARIO_UNAVAILABLE"))
                }
            }
        } catch (ex: Exception) {
            Log(this).error(Exception("Failed to getScenario:", ex))
            deferrable.reject(AsyncError(code = "SCENARIO_UNAVAILABLE"))
        }
    }
}
