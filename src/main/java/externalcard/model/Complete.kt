/*
 * Command variant serialized under the tag "complete", carrying a single key string.
 */
package externalcard.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("complete")
data class Complete(val key: String) : Command()
