/*
 * A background WorkManager job that sends the face check's final status to the "Final Result Path
 * V3" endpoint and turns the reply into a work result. It reads the verification id, status and
 * error code from the work input. It builds headers and a JSON body from the endpoint config and
 * runs the POST through HtmlFormatter. A success ends the work, while a network-unavailable or
 * timeout error asks WorkManager to retry. Any other error, or a thrown exception, fails the work.
 */
package kz.garroro.mobile.face_check.process.data.actions.v3.result_status

import httpapi.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import http.RequestState
import app.di4.ComponentHolder
import app.json.JSObject
import app.facecheck.FaceCheckEnvironmentImpl
import app.core2.FaceCheckController
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import actions.model.AsyncError
import app.keys2.ParcelHelpers
import http.HtmlFormatter
import java.util.LinkedHashMap

internal class `FaceCheckResultAction$FaceCheckResultWorker`(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    private val paramsHelper = ComponentHolder.getInstance().faceCheckController as FaceCheckController

    override suspend fun doWork(): Result {
        val inputData = inputData
        try {
            val verificationId = inputData.getString("verificationId")
            val status = inputData.getString("faceCheckStatus")
            val errorCode = inputData.getString("errorCode")

            val environment = (ComponentHolder.getInstance().faceCheckController as FaceCheckController).extra as FaceCheckEnvironmentImpl
            val endpoint = environment.buildConfig().getEndpoint("Final Result Path V3")

            // The headers built from kspHeaders are merged with the default headers through
            // Kotlin's map plus, so a default header replaces a built one with the same key.
            // Without kspHeaders only the defaults are sent, or none at all.
            val specificHeaders = endpoint.kspHeaders?.let { FaceCheckController.buildHeaders(*it.toTypedArray()) }
            val finalHeaders = if (specificHeaders != null) {
                specificHeaders + (endpoint.defaultHeaders ?: emptyMap())
            } else {
                endpoint.defaultHeaders
            }

            val requestBody = JSObject(null as String?).apply {
                put("verificationId", verificationId)
                put("status", status)
                put("code", errorCode)
            }

            val request = HttpRequest2(
                endpoint.absoluteUrl,
                HttpMethod2.POST,
                requestBody.toString(),
                null,
                finalHeaders?.let { LinkedHashMap(it) } ?: LinkedHashMap(),
                LinkedHashMap(),
                null,
                listOf(HeaderName.Locale, HeaderName.CallState),
                RequestState.TEMPORARY,
            )

            val response = HtmlFormatter.getInstance().execute(request)

            if (response.isSuccessful) {
                return Result.success()
            }
            // A failed reply with no "error" object yields null here, so it ends in failure rather
            // than a retry.
            val asyncError = response.body.getObjectOpt("error", AsyncError.PARSER) as AsyncError?

            return if (asyncError?.code == "#NETWORK_UNAVAILABLE" || asyncError?.code == "#TIMEOUT") {
                Result.retry()
            } else {
                Result.failure()
            }
        } catch (e: Exception) {
            // An exception is reported and fails the work instead of scheduling a retry.
            ParcelHelpers.wrapClassOf(this).onError(Exception("Failed to send face check final result", e))
            return Result.failure()
        }
    }
}
