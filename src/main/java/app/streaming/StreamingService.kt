/*
 * Retrofit GET to a caller-supplied URL with caller headers; @Streaming leaves the body unbuffered
 * for streaming.
 */
package app.streaming

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url

public interface StreamingService {
  @GET
  @Streaming
  public suspend fun fetch(@Url url: String, @HeaderMap headers: Map<String, String>) : Response<ResponseBody>
}
