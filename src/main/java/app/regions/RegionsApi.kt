/*
 * Declares a Retrofit call that posts a region-group request to a URL and headers the caller
 * supplies, and returns the regions response.
 */
package app.regions

import region.dtos.GetRegionGroupRequest
import region.dtos.RegionsResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface RegionsApi {

	@POST
	suspend fun post(@Url url: String,
					 @HeaderMap headers: Map<String, String>,
					 @Body requestData: GetRegionGroupRequest,
	): RegionsResponse
}
