package app.auth.session

/**
 * The entrance flow's fingerprint helper under the name SwitchLambda kind 1 (the cipher callback that
 * encrypts the PIN for the flow) reads it by: it holds the flow, its context and the entrance session.
 */
typealias BiometricSetupHandler = FingerprintAuthHelper
