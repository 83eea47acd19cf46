/*
 * Returns the context as a BaseActivity, unwrapping one ContextWrapper level only; anything else
 * yields null.
 */
@file:JvmName("Context_asActivityKt")

package kz.garroro.mobile.utils

import android.content.Context
import android.content.ContextWrapper
import kz.garroro.mobile.core.BaseActivity

internal fun Context.asActivity(): BaseActivity? = when (this) {
    is BaseActivity -> this
    is ContextWrapper -> baseContext as? BaseActivity
    else -> null
}
