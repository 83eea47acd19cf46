/*
 * Models a phone validation response holding a list of international phone client records.
 */
package app.phone.validation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
data class PhoneValidateResponse(
    val banks: List<InternationalPhoneClientData>,
) {
    /**
     * The array has a single entry, a list serializer over InternationalPhoneClientDataSerializer,
     * matching the one property.
     */
    companion object {
        /** The serializer of [banks], which PhoneValidateResponseSerializer reads by index. */
        val childSerializers: Array<KSerializer<*>> = arrayOf(ListSerializer(InternationalPhoneClientDataSerializer))
    }
}
