/*
 * Supplies the platform's default X.509 trust manager, built from a fresh factory on each access.
 */
package kz.garroro.mobile.core.network

import java.security.KeyStore
import java.util.Arrays
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object GarroroX509TrustManager {

    val manager: X509TrustManager
        get() {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init(null as KeyStore?)
            val trustManagers = factory.trustManagers
            // Anything other than exactly one X509TrustManager is rejected with
            // IllegalStateException.
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
            }

            return trustManagers[0] as X509TrustManager
        }
}
