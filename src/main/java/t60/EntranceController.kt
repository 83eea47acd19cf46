package t60

/**
 * The "no number" result of the newer phone pick request (core_common
 * AbstractPhoneNumberPickRequest): contacts permission refused, picker cancelled or no number read.
 * Its callers take any result other than ContactPicked as a cancel.
 */
object EntranceController
