package keyring

import android.util.Log

/** Writes this text (a part or the whole of what a request's signature covers) to the debug log. */
fun String.println() {
    Log.println(Log.DEBUG, "Signature", this)
}

/** Writes this text to the debug log under the keyring alias it is signed with. */
fun String.println(signatureType: Any?) {
    Log.println(Log.DEBUG, "Signature", "$signatureType: $this")
}
