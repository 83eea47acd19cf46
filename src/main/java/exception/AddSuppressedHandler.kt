/*
 * Marks one throwable as suppressed by another, choosing between Throwable.addSuppressed and the
 * base class's version by the Android SDK level, which the nested object reads once by reflection.
 * Off Android the lookup fails, the level stays null and Throwable.addSuppressed is used.
 */
package exception

import app.suppress.ThrowableSuppressor

open class AddSuppressedHandler : ThrowableSuppressor {

    constructor() : super(0)

    constructor(value: Int) : super(0)

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val apiLevel = AndroidSdk.sdkVersion
        // Below API 19 fall back to the base implementation
        if (apiLevel == null || apiLevel >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    object AndroidSdk {

        val sdkVersion: Int?

        init {
            // An SDK_INT of zero or below is treated as unknown, just like a failed lookup.
            sdkVersion = readSdkInt()?.takeIf { it > 0 }
        }

        private fun readSdkInt(): Int? {
            return try {
                val buildClass = Class.forName("android.os.Build\$VERSION")
                buildClass.getField("SDK_INT").get(null) as? Int
            } catch (ignored: Throwable) {
                null
            }
        }
    }

}
