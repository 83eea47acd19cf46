/*
 * Posts one app-event request, built from the application context, as JSON to the console server's
 * api/appevent endpoint each time WorkManager runs this worker. doWork makes a single upload
 * attempt and maps its boolean to a WorkManager result. uploadAppEvents opens a connection wrapped
 * by Firebase Performance Monitoring, applies the console SSL context inherited from BaseService,
 * writes the serialised request and reads only the response code.
 */
package pro.userx.server.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pro.userx.ServerUrls;
import pro.userx.server.BaseService;
import pro.userx.server.model.request.AppEventRequest;

import userx.ApiSettings;
import userx.Logger;

public class UploadAppEventWorker extends BaseService {

    public UploadAppEventWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Returns true on every path, including when building the URL, connecting or serialising
     * throws, because the exception or OutOfMemoryError is only logged. doWork therefore reports
     * Result.success() from here.
     */
    private boolean uploadAppEvents() {
        AppEventRequest req = new AppEventRequest(getApplicationContext());
        try {
            URL url = new URL(ServerUrls.consoleUrl(ApiSettings.apiKey()) + "api/appevent");
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            applySsl(connection, consoleSslContext);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Api-Key", ApiSettings.apiKey());
            connection.setRequestProperty("Sdk-Version", "206");
            connection.setDoOutput(true);
            connection.setRequestProperty("Connection", "Close");
            connection.setDoInput(true);
            connection.connect();
            // The whole body is written as UTF-8 JSON and the stream is closed before
            // getResponseCode. That call blocks until the server answers or the 30-second read
            // timeout runs out.
            DataOutputStream os = new DataOutputStream(connection.getOutputStream());
            byte[] bytes = jsonMapper.toJson(req).getBytes("UTF-8");
            os.write(bytes);
            os.flush();
            os.close();
            int responseCode = connection.getResponseCode();

            if (responseCode == 200) {
                Logger.error(UploadAppEventWorker.class.getSimpleName(), "uploadAppEvent success");
            }
            Logger.info("Upload app event success");

        } catch (Exception | OutOfMemoryError e) {
            Logger.error("uploadData", e);
        }
        return true;
    }

    @Override
    public Result doWork() {
        return uploadAppEvents() ? Result.success() : Result.failure();
    }
}
