/*
 * Declares one Retrofit POST that sends an SmsRequest to a caller-given URL with caller-given
 * headers, returning nothing.
 */
package app.datasource2

import app.transfer.sms.SmsRequest
import ds.BackgroundTask
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface SmsDataSource : BackgroundTask {
    @POST
    suspend fun submitSmsRequest(@Url url: String, @HeaderMap headers: Map<String, String>, @Body smsRequest: SmsRequest)
}
