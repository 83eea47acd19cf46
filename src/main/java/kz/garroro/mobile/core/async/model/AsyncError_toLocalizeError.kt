/*
 * Fills in display text for an async error from Android string resources and leaves other errors
 * unchanged.
 */
package kz.garroro.mobile.core.async.model

import android.content.Context

import kz.garroro.mobile.R

fun AsyncError.toLocalizeError(context: Context?): AsyncError {
    // Order matters: a missing title wins, so an untitled network error gets only the default
    // title, and a null context yields null texts.
    return when {
        title == null -> copy(title = context?.getString(R.string.common_error_default))
        code == "#NETWORK_UNAVAILABLE" -> copy(
            title = context?.getString(R.string.common_internet_unavailable_title),
            description = context?.getString(R.string.common_internet_unavailable_description)
        )
        code == "#SERVER_UNAVAILABLE" -> copy(
            title = context?.getString(R.string.common_server_unavailable_title),
            description = context?.getString(R.string.common_server_unavailable_description)
        )
        else -> this
    }
}
