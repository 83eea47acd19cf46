package push.remote

import app.model9.AppInfo
import app.serialization.PushReportRequest
import app.serialization.UpdateTokenRequest
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * API для отправки данных на сервер пушей
 */
interface PushApi {
    /**
     * @param url Нужно отправить на него данные
     * @param body Запрос на сервер
     */
    @POST
    suspend fun sendRequest(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: PushReportRequest)

    /**
     * Sends no body; only the URL and headers go to the server.
     */
    @POST
    suspend fun ping(@Url url: String, @HeaderMap headers: Map<String, String>)

    /**
     * @param url Адрес запроса
     * @param headers Заголовки
     * @param body Тело запроса
     */
    @POST
    suspend fun sendForm(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: UpdateTokenRequest)

    /**
     * Has no body and returns nothing, so the response content is discarded.
     */
    @POST
    suspend fun fetchAll(@Url url: String, @HeaderMap headers: Map<String, String>)

    /**
     * Posts the whole AppInfo object as the request body.
     */
    @POST
    suspend fun submitData(@Url url: String, @HeaderMap headers: Map<String, String>, @Body report: AppInfo)
}
