/*
 * Holds an optional error response, read and written by SmsResponseWrapperSerializer, defaulting
 * to null.
 */
package sms2

import dtos.error.BaseErrorResponse
import kotlinx.serialization.Serializable

@Serializable(with = SmsResponseWrapperSerializer::class)
data class SmsResponseWrapper(
    val error: BaseErrorResponse? = null
) {
    companion object {

        fun serializer()= SmsResponseWrapperSerializer
    }

}
