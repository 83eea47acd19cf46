package app.compat

import exception.AddSuppressedHandler as PlatformSupport
import app.random.PlatformRandom
import app.random.AbstractRandom as RandomProvider
import random.ThreadLocalRandomSource

open class AndroidVersionFactory : PlatformSupport {
    constructor() : super(0)

    // The argument is ignored; both constructors hand 0 to the base class.
    constructor(variant: Int) : super(0)

    object SdkVersionHolder {
        // Reads Build.VERSION.SDK_INT by reflection so this also loads off Android; any lookup
        // failure, non-Int value or level of zero or below yields null.
        val sdkInt: Int? = runCatching {
            val cls = Class.forName("android.os.Build\$VERSION")
            val value = cls.getField("SDK_INT").get(null) as? Int
            value
        }.getOrNull()?.takeIf { it > 0 }
    }

    /**
     * Returns a new provider on every call; only the SDK level is cached.
     */
    fun createForSdk(): RandomProvider {
        val sdk = SdkVersionHolder.sdkInt
        // Known SDK levels below 34 use the platform source; 34+ or an unknown level use the thread-local one.
        return if (sdk != null && sdk < 34) PlatformRandom()
        else ThreadLocalRandomSource()
    }
}
