@file:JvmName("GetParcelableCompat")

package compat

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** The parcelable stored under [key] when it is a [clazz], on every API level. */
fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
    BundleCompat.getParcelable(this, key, clazz)

/** [getParcelableCompat] with the class taken from the type argument (OPay's account action result). */
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? = getParcelableCompat(key, T::class.java)
