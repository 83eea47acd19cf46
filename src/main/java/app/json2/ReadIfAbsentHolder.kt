/*
 * Builds a DescriptorDecoder for a descriptor, with a read-if-absent callback that is a kind 0
 * BoundFunctionAdapter bound to this holder. Each callback both returns and stores in absentResult
 * whether the checked element may be read although absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.internal.CoreFriendModuleApi::class)

package app.json2

import kotlinx.serialization.internal.ElementMarker as DescriptorDecoder
import kotlinx.serialization.descriptors.SerialDescriptor

// Records whether the last element checked may be read although absent from the input.
class ReadIfAbsentHolder(descriptor: SerialDescriptor) {
    @JvmField
    var absentResult: Boolean = false
    @JvmField
    val decoder: DescriptorDecoder = DescriptorDecoder(descriptor,
                                                       BoundFunctionAdapter(2, this, ReadIfAbsentHolder::class.java,
                                                                            "readIfAbsent",
                                                                            "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z",
                                                                            0, 0) as (SerialDescriptor, Int) -> Boolean)
}
