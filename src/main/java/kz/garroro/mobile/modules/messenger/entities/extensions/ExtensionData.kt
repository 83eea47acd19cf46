/*
 * Represents extension payloads as a sealed set: a block list, a part list, or the payload-less
 * Unknown. This lets a when over it be exhaustive.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.Block
import kz.garroro.mobile.modules.messenger.entities.extensions.multipart.Part

sealed class ExtensionData {
    data class Blocks(val blocks: List<Block>) : ExtensionData()
    data class Multipart(val parts: List<Part>) : ExtensionData()
    object Unknown : ExtensionData()
}
