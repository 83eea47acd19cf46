/*
 * Holds messenger error codes as compile-time string constants, so callers compare against shared
 * values.
 */
package kz.garroro.mobile.modules.messenger.entities

object MessengerError {
    const val NeedAuthorize = "NEED_AUTHORIZE"
    const val MessengerAuthRequired = "MESSENGER_AUTH_REQUIRED"
    const val MemoryIsFull = "MEMORY_IS_FULL"
    const val NeedPushEnable = "NEED_PUSH_ENABLE"
}
