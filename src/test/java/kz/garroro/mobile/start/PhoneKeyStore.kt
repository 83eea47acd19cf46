package kz.garroro.mobile.start

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.KeySpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactorySpi

/**
 * The phone's part the JVM lacks: the "AndroidKeyStore" provider (Robolectric has none). It keeps the app's AES keys
 * by alias in memory, makes them with the KeyGenParameterSpec the app gives, and describes them by KeyInfo as kept in
 * secure hardware. The app encrypts with its own Cipher; the key is the only thing this provider hands out.
 */
class PhoneKeyStore : Provider("AndroidKeyStore", 1.0, "the phone's key store") {
    init {
        putService(object : Service(this, "KeyStore", "AndroidKeyStore", Store::class.java.name, null, null) {
            override fun newInstance(parameter: Any?) = Store()
        })
        putService(object : Service(this, "KeyGenerator", "AES", Generator::class.java.name, null, null) {
            override fun newInstance(parameter: Any?) = Generator()
        })
        putService(object : Service(this, "SecretKeyFactory", "AES", Factory::class.java.name, null, null) {
            override fun newInstance(parameter: Any?) = Factory()
        })
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = keys[alias]?.let { Date(0) }
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases() = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    /** Makes an AES key under the spec's alias, replacing one of that alias, as the phone's key store does. */
    class Generator : KeyGeneratorSpi() {
        private var alias: String? = null
        override fun engineInit(random: SecureRandom?) = throw IllegalStateException("a KeyGenParameterSpec is required")
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw IllegalStateException("a KeyGenParameterSpec is required")
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES", "SunJCE").apply { init(256) }.generateKey().also { keys[alias!!] = it }
    }

    /** Tells about a kept key: inside secure hardware, no user authentication. */
    class Factory : SecretKeyFactorySpi() {
        override fun engineGenerateSecret(keySpec: KeySpec?) = throw UnsupportedOperationException()
        override fun engineTranslateKey(key: SecretKey?) = throw UnsupportedOperationException()
        override fun engineGetKeySpec(key: SecretKey, keySpec: Class<*>): KeySpec {
            val alias = keys.entries.first { it.value == key }.key
            return KeyInfo(alias, true, 0, 256, null, null, null, 3, arrayOf(), arrayOf(), arrayOf(), arrayOf("CBC"),
                false, 0, 0, false, false, false, false, false, false, -1, 1)
        }
    }

    companion object {
        private val keys = mutableMapOf<String, SecretKey>()

        /** Puts a fresh, empty key store in the phone (the JVM's providers outlive a test: [remove] it after). */
        fun install() {
            remove()
            Security.addProvider(PhoneKeyStore())
        }

        fun remove() {
            Security.removeProvider("AndroidKeyStore")
            keys.clear()
        }
    }
}
