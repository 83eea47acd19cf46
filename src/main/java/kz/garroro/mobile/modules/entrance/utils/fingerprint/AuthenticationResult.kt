/*
 * Carries the crypto object, if any, from a successful fingerprint authentication.
 */
package kz.garroro.mobile.modules.entrance.utils.fingerprint

class AuthenticationResult(val cryptoObject: CryptoObject?)
