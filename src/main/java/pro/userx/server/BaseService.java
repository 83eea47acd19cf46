/*
 * Abstract WorkManager worker base that builds two TLS contexts and initializes ApiSettings and
 * ServerUrls with the application context. One context is for the console endpoint and one for the
 * cloud endpoint, and each trusts only a certificate bundled as a raw resource. A subclass opens
 * an HttpURLConnection and passes it to applySsl with one of the contexts, and applySsl installs
 * that context's socket factory on HTTPS connections. A context stays null when its resource
 * cannot be loaded or the time cutoff has passed, and applySsl then uses the platform default
 * factory. All of this runs in the constructor, before any doWork call.
 */
package pro.userx.server;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import pro.userx.R;
import pro.userx.ServerUrls;

import userx.ApiSettings;
import app.agreement.JsonMapper;
import userx.TimeUtils;
import userx.Logger;

public abstract class BaseService extends Worker {

    /**
     * Null until initConsoleSsl succeeds; left null past the cutoff or when loading fails.
     */
    protected SSLContext consoleSslContext;
    protected SSLContext cloudSslContext;
    /**
     * Each worker instance gets its own mapper, which subclasses use for request and response
     * JSON.
     */
    protected JsonMapper jsonMapper = new JsonMapper();

    public BaseService(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        initConsoleSsl();
        initCloudSsl();
        ApiSettings.init(getApplicationContext());
        ServerUrls.init(getApplicationContext());
    }

    private void initCloudSsl() {
        // The bundled certificates are only used up to this point in time
        if (TimeUtils.currentTimeMillis() > 1639180800000L) {
            // Returning here leaves cloudSslContext null, so applySsl falls back to the default
            // socket factory.
            return;
        }

        InputStream caInput = null;
        try {
            caInput = getApplicationContext().getResources().openRawResource(R.raw.api_cloud);

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A null password loads the keystore without an integrity check; the resource must be
            // in the format of KeyStore.getDefaultType().
            keyStore.load(caInput, null);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust managers built from this keystore trust only its certificates, not the system
            // store.
            tmf.init(keyStore);

            cloudSslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is sent, and a null random source
            // selects the default SecureRandom.
            cloudSslContext.init(null, tmf.getTrustManagers(), null);
        } catch (Exception e) {
            // A failure is only logged, so the worker is still constructed.
            Logger.warn("BaseService", "Unable to init api_cloud ssl", e);
        } finally {
            try {
                // The resource stream is closed whether loading succeeded or threw.
                if (caInput != null) caInput.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as initCloudSsl, reading R.raw.api_console into consoleSslContext.
     */
    private void initConsoleSsl() {
        // The bundled certificates are only used up to this point in time
        if (TimeUtils.currentTimeMillis() > 1639180800000L) {
            return;
        }

        InputStream caInput = null;
        try {
            caInput = getApplicationContext().getResources().openRawResource(R.raw.api_console);

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(caInput, null);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            consoleSslContext = SSLContext.getInstance("TLS");
            consoleSslContext.init(null, tmf.getTrustManagers(), null);
        } catch (Exception e) {
            Logger.warn("BaseService", "Unable to init api_console ssl", e);
        } finally {
            try {
                if (caInput != null) caInput.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * DownloadService calls this right after opening the connection and before connect().
     */
    protected void applySsl(HttpURLConnection request, SSLContext sslContext) {
        if (request instanceof HttpsURLConnection) {
            HttpsURLConnection connection = (HttpsURLConnection) request;
            SSLSocketFactory clientSocketFactory;

            if (sslContext == null) {
                Logger.verbose("BaseService", "SSLContext is null! Using default SSL socket factory!");
                clientSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            } else {
                Logger.verbose("BaseService", "Initialized secured SSL socket factory");
                clientSocketFactory = sslContext.getSocketFactory();
            }
            connection.setSSLSocketFactory(clientSocketFactory);
        } else {
            // Plain http connections are left without any TLS configuration.
            Logger.verbose("BaseService", "Using http connection!");
        }
    }
}
