/*
 * Retrofit interface whose single suspend POST sends a SmsRequestBraleRia to a caller-given URL
 * and headers, and returns no result.
 */
package app.sms.remote

import app.transfers.sms.SmsRequestBraleRia
import datasource.BackgroundTask
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface SmsApi:BackgroundTask {

    @POST
    suspend fun sendRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: SmsRequestBraleRia
    )
}
