/*
 * Manages two signing-key slots, active and temporary, whose aliases live in a shared
 * KeyringPreferences instance and whose keys live behind the keyStore object. The usual order is
 * that generateTempKey creates a fresh key, promoteTempKey turns it into the active one, and
 * discardTempKey or resetKeys removes keys. Each alias change is written both to the in-memory
 * preference field and to its storage entry. sign and signText choose an alias by RequestState and
 * sign through keyStore.signData. signWithRetry then checks each signature against the EC public
 * key from getSignature, repeating up to a limit read from remote config.
 */
package app.lambda

import app.callbacks.SwitchedSupplier
import app.json.JsonUtils
import app.multirole.LogWrapper
import app.network.model.HeaderName
import http.RequestState
import app.services.ui.ServiceFactory
import app.util.CrashReporter
import app.startup3.AppBootstrap
import app.ui.helpers.md5Hex
import app.util.date.DateUtils2
import app.user.session.ServiceLocator
import app.user.session.UserSession
import app.network3.ComponentHolder
import password.pdc.DelegateWrapper
import app.appsettings.updater.AppConfigManager

import android.util.Base64

import java.security.KeyFactory
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.interfaces.ECPublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Date
import java.util.UUID

import kz.garroro.mobile.GarroroKzApp

class KeyringManager(val app: GarroroKzApp, val provider: DelegateWrapper) {

    /**
     * Every key operation here goes through this object, whether create, delete, load, sign or the
     * raw KeyStore handle. KeyringMigration reads the same instance.
     */
    val keyStore = LogWrapper(1)

    /**
     * Created on the first getPreferences() call, so every method shares one KeyringPreferences
     * and sees the alias changes made by the others.
     */
    val preferencesLazy: Lazy<KeyringPreferences> = lazy(SwitchedSupplier(this, 9)) as Lazy<KeyringPreferences>

    val cacheLazy = lazy(ServiceFactory(13))

    /**
     * Deletes the active key and clears its alias. Storage is wiped completely only when no
     * temporary alias is pending. Failures are recorded and never thrown.
     */
    fun resetKeys() {
        try {
            val activeAlias = getPreferences().activeAlias
            if (activeAlias != null) {
                keyStore.deleteKey(activeAlias)
            }
            val preferences = getPreferences()
            preferences.activeAlias = null
            preferences.getStorage().putString("kz.garroro.keyring_generator.impl#activePk", null)
            val preferences2 = getPreferences()
            // A pending temp alias keeps its tempPk entry, so only the active and isAvailable
            // entries are removed and a later promoteTempKey still works.
            if (preferences2.tempAlias == null) {
                preferences2.getStorage().clear()
            } else {
                preferences2.activeAlias = null
                preferences2.getStorage().putString("kz.garroro.keyring_generator.impl#activePk", null)
                preferences2.activeAlias = null
                preferences2.getStorage().remove("kz.garroro.keyring_generator.impl#activePk")
                preferences2.getStorage().remove("kz.garroro.keyring_generator.impl#isAvailable")
            }
        } catch (e: Exception) {
            CrashReporter.get().recordException(e)
        }
    }

    /**
     * Replaces any earlier temp key with a new one. The new alias is persisted before the check,
     * so it stays stored even when the method returns false. Returns true only when both the
     * private key and the certificate's public key can be read back.
     */
    fun generateTempKey(): Boolean {
        try {
            val preferences = getPreferences()
            val tempAlias = preferences.tempAlias
            var result = false
            if (tempAlias != null) {
                keyStore.deleteKey(tempAlias)
            }
            // A random UUID gives every temp key its own keystore entry, distinct from the active
            // alias.
            val uuid = UUID.randomUUID().toString()
            keyStore.createKey(uuid)
            val preferences2 = getPreferences()
            preferences2.tempAlias = uuid
            preferences2.getStorage().putString("kz.garroro.keyring_generator.impl#tempPk", uuid)
            // When the handle is missing, both lookups are skipped and the result stays false.
            val keyStoreHandle = keyStore.keyStoreHandle as KeyStore?
            val key = if (keyStoreHandle != null) keyStoreHandle.getKey(uuid, null) else null
            val privateKey = key as? PrivateKey
            var publicKey: PublicKey? = null
            if (keyStoreHandle != null) {
                val certificate = keyStoreHandle.getCertificate(uuid)
                if (certificate != null) {
                    publicKey = certificate.publicKey
                }
            }
            if (privateKey != null && publicKey != null) {
                result = true
            }
            return result
        } catch (e: Exception) {
            CrashReporter.get().recordException(e)
            return false
        }
    }

    /**
     * Unlike the other key methods, this one has no try/catch, so an exception from deleteKey
     * reaches the caller and leaves tempAlias unchanged.
     */
    fun discardTempKey() {
        val alias = getPreferences().tempAlias
        if (alias != null) {
            keyStore.deleteKey(alias)
            val preferences = getPreferences()
            preferences.tempAlias = null
            preferences.getStorage().putString("kz.garroro.keyring_generator.impl#tempPk", null)
        }
    }

    /**
     * Returns null when there is no active alias. For the "kspAuth" alias it returns the loaded
     * key string, UTF-8 encoded and then Base64 encoded with flag 2 (NO_WRAP). For any other alias
     * it returns the MD5 hex of the certificate's encoded public key.
     */
    fun getPublicKeyEncoded(): String? {
        val alias = getPreferences().activeAlias ?: return null
        var result: String? = null
        if (alias == "kspAuth") {
            val loadKey = keyStore.loadKey(alias)
            if (loadKey != null) {
                result = Base64.encodeToString(loadKey.toByteArray(Charsets.UTF_8), 2)
            }
        } else {
            val encoded = try {
                val keyStoreHandle = keyStore.keyStoreHandle as KeyStore?
                val certificate = if (keyStoreHandle != null) keyStoreHandle.getCertificate(alias) else null
                val publicKey = if (certificate != null) {
                    certificate.publicKey
                } else {
                    null
                }
                publicKey?.encoded
            } catch (e: Exception) {
                CrashReporter.get().recordException(e)
                null
            }
            if (encoded != null) {
                result = md5Hex(encoded)
            }
        }
        return result
    }

    /**
     * The map keeps insertion order: install ID, then the current time with milliseconds and zone
     * offset. X-User is added only when the session has a user ID hash.
     */
    fun buildHeaders(): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        val locale = HeaderName.Locale
        map.put("X-Install-ID", ComponentHolder.getComponent().installId)
        map.put("X-Time", DateUtils2.formatDate(Date(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"))
        val userIdHash = (ServiceLocator.getInstance().userSession as UserSession).getUserIdHash()
        if (userIdHash != null) {
            map.put("X-User", userIdHash)
        }
        return map
    }

    fun getPreferences(): KeyringPreferences {
        return preferencesLazy.value as KeyringPreferences
    }

    /**
     * Returns whatever keyStore.loadKey gives for the requested slot's alias. signWithRetry
     * decodes that value as a Base64 X.509 EC public key. Returns null when the slot is empty or
     * the load throws.
     */
    fun getSignature(signatureType: RequestState): String? {
        val alias: String?
        try {
            // The when has no else branch, so it covers every RequestState value. TEMPORARY never
            // falls back to the active alias here.
            alias = when (signatureType) {
                RequestState.TEMPORARY -> getPreferences().tempAlias
                RequestState.ACTIVE -> getPreferences().activeAlias
            }
            if (alias != null) {
                return keyStore.loadKey(alias)
            }
        } catch (e: Exception) {
            CrashReporter.get().recordException(e)
        }
        return null
    }

    /**
     * Runs only when a temp alias exists and differs from the active one. Example: active "A" and
     * temp "B" means key A is deleted, active becomes "B" and temp becomes null. If temp equals
     * active, nothing changes.
     */
    fun promoteTempKey() {
        try {
            val preferences = getPreferences()
            val tempAlias = preferences.tempAlias
            if (tempAlias != null) {
                val currentTemp = getPreferences().tempAlias
                val active = getPreferences().activeAlias
                if (currentTemp != active) {
                    val oldActive = getPreferences().activeAlias
                    if (oldActive != null) {
                        keyStore.deleteKey(oldActive)
                    }
                    val preferences2 = getPreferences()
                    val newActive2 = getPreferences().tempAlias
                    preferences2.activeAlias = newActive2
                    preferences2.getStorage().putString("kz.garroro.keyring_generator.impl#activePk", newActive2)
                    val preferences3 = getPreferences()
                    preferences3.tempAlias = null
                    preferences3.getStorage().putString("kz.garroro.keyring_generator.impl#tempPk", null)
                }
            }
        } catch (e: Exception) {
            CrashReporter.get().recordException(e)
        }
    }

    /**
     * Refuses to sign only when there is no active alias and the call either asks for ACTIVE or
     * has no temp alias. Example: active null, temp "B" and TEMPORARY goes on to sign, while the
     * same state with ACTIVE returns null.
     */
    fun sign(data: ByteArray, signatureType: RequestState): String? {
        val activeAlias = getPreferences().activeAlias
        val tempAlias = getPreferences().tempAlias
        if (activeAlias == null && (tempAlias == null || signatureType == RequestState.ACTIVE)) {
            return null
        }
        return signWithRetry(data, signatureType)
    }

    /**
     * Loops until a signature verifies, otherwise until the attempt count passes the limit, then
     * returns the last signature, which may be unverified or null. With the default limit of 3,
     * attempts 0 through 3 make four signing tries, and the check at attempt 4 returns the fourth
     * result.
     */
    fun signWithRetry(data: ByteArray, signatureType: RequestState): String? {
        var signature: String? = null
        var publicKey: String?
        var attempt = 0

        while (true) {
            // The retry limit is read from the remote config on every attempt
            val configService = (provider.delegate as () -> AppConfigManager)()
            val config = configService.getMiniAppConfig("keyring")
            val maxRetries = config?.let { with(JsonUtils) { it.wrapJson() } }?.getIntOpt("attempt") ?: 3

            if (attempt > maxRetries) {
                return signature
            }

            // Sign
            signature = try {
                // A TEMPORARY request signs with the active key when no temp alias exists. An
                // ACTIVE request uses only the active alias.
                val aliasStore = if (signatureType == RequestState.TEMPORARY) {
                    val tempAlias = getPreferences().tempAlias
                    if (tempAlias != null) tempAlias else getPreferences().activeAlias
                } else {
                    getPreferences().activeAlias
                }

                if (aliasStore != null) {
                    keyStore.signData(aliasStore, data)
                } else {
                    null
                }
            } catch (e: Exception) {
                CrashReporter.get().recordException(e)
                null
            }

            // Validate
            publicKey = getSignature(signatureType)
            var valid = false
            if (signature != null && publicKey != null) {
                try {
                    // Both values use NO_WRAP Base64. Signature.verify with SHA256withECDSA
                    // expects the DER-encoded ECDSA signature.
                    val sigBytes = Base64.decode(signature, 2)
                    val pubBytes = Base64.decode(publicKey, 2)

                    val kf = KeyFactory.getInstance("EC")
                    val pubKey = kf.generatePublic(X509EncodedKeySpec(pubBytes)) as ECPublicKey

                    val sigObj = Signature.getInstance("SHA256withECDSA")
                    sigObj.initVerify(pubKey)
                    sigObj.update(data)
                    valid = sigObj.verify(sigBytes)
                    BooleanLambda(valid, 0).invoke()
                } catch (e: Exception) {
                    // Any decode or verify failure is logged, and errors from the logging itself
                    // are swallowed. The attempt counts as invalid, so the loop tries again.
                    try {
                        AppBootstrap()
                        AppBootstrap.getCrashlytics().recordException(e)
                    } catch (e2: Exception) {}
                    valid = false
                }
            }

            if (valid) {
                break
            }
            attempt++
        }
        return signature
    }

    /**
     * Uses the same empty-slot check as sign. The text is SHA-256 hashed, and SHA256withECDSA
     * hashes that 32-byte digest again, so a verifier must hash the UTF-8 text twice.
     */
    fun signText(text: String, signatureType: RequestState): String? {
        val activeAlias = getPreferences().activeAlias
        val tempAlias = getPreferences().tempAlias
        if (activeAlias == null && (tempAlias == null || signatureType == RequestState.ACTIVE)) {
            return null
        }

        val textBytes = text.toByteArray(Charsets.UTF_8)

        val digest = MessageDigest.getInstance("SHA-256").digest(textBytes)

        return signWithRetry(digest, signatureType)
    }
}
