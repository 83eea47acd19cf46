package app.multirole

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.ECGenParameterSpec

/**
 * The keyring's key store (KeyringManager, kind 1): EC key pairs under an alias in the Android key
 * store, their X.509 public keys and SHA256withECDSA signatures, both as Base64 without wrapping
 * (what KeyringManager.signWithRetry decodes and verifies). Where the Android key store cannot be
 * opened, [keyStoreHandle] is null: no key is made, loaded or used.
 */
class LogWrapper(val kind: Int) {

    /** The value held in the wrapper's other role (kind 29: the context the notification offer's view model reads its texts with). */
    var value: Any? = null
        private set

    /** The wrapper of [value] (kind 29, as app.offer.ViewModelInitializer makes it with the fragment's context). */
    constructor(value: Any?, kind: Int) : this(kind) {
        this.value = value
    }

    /** The loaded "AndroidKeyStore", or null when the platform has none. */
    val keyStoreHandle: Any? by lazy {
        try {
            KeyStore.getInstance(PROVIDER).apply { load(null) }
        } catch (e: Exception) {
            null
        }
    }

    private fun store(): KeyStore? = keyStoreHandle as KeyStore?

    /** Makes a P-256 signing key pair under [alias], replacing one of that alias. */
    fun createKey(alias: String) {
        if (store() == null) return
        val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, PROVIDER)
        generator.initialize(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY)
                .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build()
        )
        generator.generateKeyPair()
    }

    fun deleteKey(alias: String) {
        val store = store() ?: return
        if (store.containsAlias(alias)) {
            store.deleteEntry(alias)
        }
    }

    /** The X.509-encoded public key of [alias] as Base64 (NO_WRAP), or null without such a key. */
    fun loadKey(alias: String): String? {
        val encoded = store()?.getCertificate(alias)?.publicKey?.encoded ?: return null
        return Base64.encodeToString(encoded, Base64.NO_WRAP)
    }

    /** The DER SHA256withECDSA signature of [data] by the private key of [alias], as Base64 (NO_WRAP). */
    fun signData(alias: String, data: ByteArray): String? {
        val key = store()?.getKey(alias, null) as? PrivateKey ?: return null
        val signature = Signature.getInstance("SHA256withECDSA")
        signature.initSign(key)
        signature.update(data)
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP)
    }

    private companion object {
        const val PROVIDER = "AndroidKeyStore"
    }
}
