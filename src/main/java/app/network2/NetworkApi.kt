/*
 * Retrofit declarations for history, subscription and settings calls. Every call is a POST to a
 * full URL passed through @Url, which replaces the base URL, and its headers are supplied as a map
 * on each call. All are suspend functions, so they must be called from a coroutine.
 */
package app.network2

import app.dto.CardsResponse
import app.dto.HistoryItemRequest
import app.dto.HistorySearchItemRequest
import app.serializers.CategoryResponse
import app.serializers.DeleteSubscriptionRequest
import app.serializers.RenameSubscriptionRequest
import app.serializers.SubscriptionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface NetworkApi {

    /**
     * Returns the parsed body; as a suspend call with a plain body type, a non-2xx response is
     * thrown as an HttpException rather than returned.
     */
    @POST
    suspend fun searchHistory(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body requestBody: HistorySearchItemRequest,
    ): CardsResponse

    /**
     * Returns the whole Response, so a non-2xx status comes back instead of being thrown, and the
     * caller must check it.
     */
    @POST
    suspend fun renameSubscription(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body requestBody: RenameSubscriptionRequest,
    ): Response<Unit>

    /**
     * Takes no body parameter; only the URL and headers describe the request.
     */
    @POST
    suspend fun getSubscriptions(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): SubscriptionResponse

    @POST
    suspend fun getHistory(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body requestBody: HistoryItemRequest?,
    ): CardsResponse


    @POST
    suspend fun getSettings(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): CategoryResponse


    /**
     * Like renameSubscription, it yields a Response whose status the caller checks.
     */
    @POST
    suspend fun deleteSubscription(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body requestBody: DeleteSubscriptionRequest,
    ): Response<Unit>
}
