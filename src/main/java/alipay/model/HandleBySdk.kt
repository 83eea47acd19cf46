/*
 * Response2 variant holding one payload string, with no serialization annotations.
 */
package alipay.model

data class HandleBySdk(
    val payload: String
) : Response2()
