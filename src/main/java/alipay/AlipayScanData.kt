/*
 * Holds six nullable strings from a scan result, each defaulting to null. The bitmask constructor
 * maps bits 1 through 0x20 to the properties in declared order; for example, seen = 0x11 keeps
 * only postCodeMathActionType and codeValue.
 */
package alipay

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so an instance can be built from a payload that lacks all six
 * keys.
 */
@Serializable
data class AlipayScanData(
    val postCodeMathActionType: String? = null,
    val redirectUrl: String? = null,
    val userAgent: String? = null,
    val startPaymentUrl: String? = null,
    val codeValue: String? = null,
    val acDecodeConfig: String? = null,
) {
    // Used by the serializer: a property whose bit is not set in seen stays null.
    constructor(
        seen: Int,
        postCodeMathActionType: String?,
        redirectUrl: String?,
        userAgent: String?,
        startPaymentUrl: String?,
        codeValue: String?,
        acDecodeConfig: String?,
    ) : this(
        if ((seen and 1) == 0) null else postCodeMathActionType,
        if ((seen and 2) == 0) null else redirectUrl,
        if ((seen and 4) == 0) null else userAgent,
        if ((seen and 8) == 0) null else startPaymentUrl,
        if ((seen and 0x10) == 0) null else codeValue,
        if ((seen and 0x20) == 0) null else acDecodeConfig,
    )

    companion object
}
