package app.auth.session

import app.security3.AuthErrorKind

/**
 * What a biometric check calls with the error kind when it fails (SwitchLambda kind 1's error callback;
 * FingerprintAuthHelper's fingerprintScanError has this shape).
 */
typealias BiometricErrorAction = (AuthErrorKind) -> Unit
