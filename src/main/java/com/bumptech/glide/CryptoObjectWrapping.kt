package com.bumptech.glide

import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.security.identity.IdentityCredential
import androidx.biometric.BiometricPrompt.CryptoObject as B_2
import androidx.biometric.BiometricPrompt.CryptoObject as C_2
import app.core2.FaceCheckController
import java.security.Signature
import javax.crypto.Cipher
import javax.crypto.Mac

// AndroidX Biometric's crypto object wrapping (the first crypto primitive held, as the platform's
// CryptoObject) that R8 merged into the helper file AppHelpersKt.kt (d_2), moved out as it stood
// there: no file calls it, so it stays listed.

fun FaceCheckController?.toCryptoObject(): BiometricPrompt.CryptoObject? {
    // The first non-null crypto primitive wins, checked in the order cipher, signature, mac, then
    // identity credential.
    if (this == null) return null
    (state as Cipher?)?.let { return B_2(it) }
    (owner as Signature?)?.let { return B_2(it) }
    (contentProvider as Mac?)?.let { return B_2(it) }
    // The identity credential is only read on API 30 and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        (callback as IdentityCredential?)?.let { return C_2(it) }
    }
    return null
}
