package app.payment.dto

import kotlinx.serialization.Serializable

/**
 * One scenario item of a payment response: a function, a link or a snackbar. The kind is told
 * apart by the serial name of each item's serializer, and the mapper turns each kind into its
 * own model.
 */
@Serializable
sealed class DtoBase
