/*
 * Reports whether the device runs API 35 or newer, and also accepts an API 34 preview build whose
 * codename sorts at or after VanillaIceCream.
 */
package app.platform3

import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.ext.SdkExtensions

object BuildVersionUtils {
    /**
     * On API 30 and above these extension-version queries run once, when the object is first
     * accessed, and their results are discarded.
     */
    init {
        if (VERSION.SDK_INT >= VERSION_CODES.R) SdkExtensions.getExtensionVersion(30)
        if (VERSION.SDK_INT >= VERSION_CODES.R) SdkExtensions.getExtensionVersion(31)
        if (VERSION.SDK_INT >= VERSION_CODES.R) SdkExtensions.getExtensionVersion(33)
        if (VERSION.SDK_INT >= VERSION_CODES.R) SdkExtensions.getExtensionVersion(1000000)
    }

    fun isAtLeastVanillaIceCream(): Boolean {
        // For example, SDK_INT 34 with the codename REL fails, while a 34 preview codenamed
        // VanillaIceCream passes.
        return VERSION.SDK_INT >= 35 || (VERSION.SDK_INT >= 34 && VERSION.CODENAME != "REL" && VERSION.CODENAME.uppercase().compareTo(
            "VanillaIceCream".uppercase()
        ) >= 0)
    }
}
