package app.changecredentials

import javax.crypto.Cipher

/**
 * What the fingerprint prompt of the change-credentials screens reports back (written from
 * FingerprintSetFragment, which implements it for the sign step): the unlocked cipher, a failure
 * with its code and message, or the user's cancel.
 */
interface FingerprintOperationCallback {
    fun onSuccess(cipher: Cipher?)

    fun onFail(code: Int, message: String)

    fun onCancelled()
}
