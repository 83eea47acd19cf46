package app.loader

import F.k_2
import O4.p_2
import androidx.biometric.w_2

/**
 * AndroidX core's font request callback that R8 merged into WebStorageHolder (the typeface or the
 * failure code handed to the callback on its executor), split out as it stood there: no file builds
 * it, so it stays listed.
 */
class TypefaceResultRelay {
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    fun onTypefaceResult(result: s2.e_2) {
        val code = result.b
        val executor = secondary as w_2
        val callback = primary as be.b_2
        // Result code 0 delivers the typeface to the callback. Any other code is passed to the
        // callback as a failure, and both run on the executor.
        if (code == 0) {
            executor.execute(k_2(24, callback, result.a))
        } else {
            executor.execute(p_2(code, 6, callback))
        }
    }
}
