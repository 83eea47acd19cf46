/*
 * Holds the Cipher passed to and returned from fingerprint authentication.
 */
package kz.garroro.mobile.modules.entrance.utils.fingerprint

import javax.crypto.Cipher

class CryptoObject(cipher: Cipher) {
    var cipher: Cipher? = cipher
}
