/*
 * Command variant serialized under the tag "launch", carrying a single URL string.
 */
package externalcard.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("launch")
data class Launch(val url: String) : Command()
