/*
 * Exception carrying the given message, which may be null.
 */
package kz.garroro.mobile.feature_app_router.data

class AppRouterException(
    override val message: String?
) : Exception(message)
