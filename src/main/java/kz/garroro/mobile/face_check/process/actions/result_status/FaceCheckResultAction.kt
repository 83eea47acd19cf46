/*
 * Posts the final outcome of a face check to the server as a WorkManager coroutine job. The job
 * reads the session id, status, error code and version from its input data and picks a result path
 * by version. It builds headers from the API service's request parameters, serializes a JSON body
 * and sends it as a POST. A successful response ends the work as success, and a
 * network-unavailable or timeout error code asks WorkManager to retry. Any other error fails the
 * work, and so does a thrown exception, which is reported first.
 */
package kz.garroro.mobile.face_check.process.actions.result_status

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.download.api.ApiService
import app.AppHolder
import config.ConfigStrings
import io.AppError
import app.keys2.ParcelHelpers
import httpapi.HttpRequest2 as ApiRequest
import httpapi.HttpMethod2 as HttpMethod
import http.RequestState as SignatureType
import httpapi.HeaderName as SignedParam
import app.json.JSObject as JsonMap

class FaceCheckResultAction {
    class FaceCheckResultWorker(
        context: Context,
        workerParams: WorkerParameters
    ) : CoroutineWorker(context, workerParams) {

        override suspend fun doWork(): Result {
            return try {
                // Missing input keys give null values, which go into the JSON body as they are;
                // only the version has a default.
                val sessionId = inputData.getString("verificationId")
                val status = inputData.getString("faceCheckStatus")
                val errorCode = inputData.getString("errorCode")
                // The default is 1, and only the value 3 selects the V3 path, so 1, 2 or any other
                // value uses the V1 path.
                val version = inputData.getInt("faceCheckVersion", 1)

                val apiService = AppHolder.appComponent().service as ApiService
                val strings = apiService.config.strings as ConfigStrings

                val url = when (version) {
                    3 -> strings.get("Final Result Path V3")
                    else -> strings.get("Final Result Path V1")
                }

                // A linked map keeps the headers in insertion order, and extras are put after the
                // keyed parameters, so an extra with the same name replaces that parameter.
                val headers = linkedMapOf<String, String>().apply {
                    // Add the parameters for the requested keys
                    apiService.requestParams()?.keys?.let {
                        val paramMap = apiService.paramsFor(*it.toTypedArray())
                        putAll(paramMap)
                    }

                    apiService.requestParams()?.extra?.let { extras ->
                        putAll(extras)
                    }
                }

                val params = JsonMap(null as String?).apply {
                    put("verificationId", sessionId)
                    put("status", status)
                    put("code", errorCode)
                }.toString()

                val request = ApiRequest(
                    url,
                    HttpMethod.POST,
                    params,
                    null,
                    headers,
                    linkedMapOf(),
                    null,
                    listOf(SignedParam.Locale, SignedParam.CallState),
                    SignatureType.TEMPORARY,
                    true
                )

                val response = apiService.send(request)

                when {
                    response.isSuccess -> Result.success()
                    else -> {
                        // If the body has no decodable error, the code is null and the work fails
                        // without a retry.
                        val error = response.body.decode("error", AppError.serializer()) as AppError?
                        when (error?.code) {
                            "#NETWORK_UNAVAILABLE",
                            "#TIMEOUT" -> Result.retry()
                            else -> Result.failure()
                        }
                    }
                }

            } catch (e: Exception) {
                // Any exception, including a failed cast of the service or config, ends in failure
                // rather than retry.
                ParcelHelpers.wrapClassOf(this).report(Exception("Failed to send face check final result", e))
                Result.failure()
            }
        }
    }
}
