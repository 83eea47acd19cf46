/*
 * A request with a required url and an optional startedFrom that defaults to null.
 */
package launch

import kotlinx.serialization.Serializable

@Serializable(with = GetCategoryRequestSerializer::class)
class GetCategoryRequest(
    val url: String,
    val startedFrom: String? = null
)
