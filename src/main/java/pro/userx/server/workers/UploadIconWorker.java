/*
 * Sends the host app's launcher icon to the console server's api/uploadAppIcon endpoint as a
 * base64-encoded PNG inside an UploadAppIconRequest. doWork runs a single upload. uploadIcon loads
 * the icon through PackageManager, turns it into a Bitmap with IconEncoder, compresses and encodes
 * it, then posts the JSON body using the console SSL context. The response is parsed only when the
 * code is 200, and errors are logged rather than rethrown.
 */
package pro.userx.server.workers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import pro.userx.ServerUrls;
import pro.userx.server.BaseService;
import pro.userx.server.model.request.UploadAppIconRequest;
import pro.userx.server.model.response.BaseApiResponse;

import userx.ApiSettings;
import userx.IconEncoder;
import userx.Logger;

public class UploadIconWorker extends BaseService {

    public UploadIconWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Returns true on every path, so doWork always reports Result.success(). A missing icon, an
     * encoding failure or a network error shows up only in the log.
     */
    private boolean uploadIcon() {
        Logger.info("Upload icon");
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            Drawable drawable = pm.getApplicationIcon(getApplicationContext().getPackageName());
            Bitmap bitmap = IconEncoder.toBitmap(drawable);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless and ignores the quality argument. The whole compressed image is held
            // in memory before encoding, and a large icon can raise OutOfMemoryError, which the
            // catch below also handles.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytesImage = stream.toByteArray();
            // Base64.DEFAULT wraps its output with line breaks, and those become part of the
            // string carried in the request.
            String base64 = Base64.encodeToString(bytesImage, Base64.DEFAULT);
            UploadAppIconRequest req = new UploadAppIconRequest(getApplicationContext(), base64);

            URL url = new URL(ServerUrls.consoleUrl(ApiSettings.apiKey()) + "api/uploadAppIcon");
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
            DataOutputStream os = new DataOutputStream(connection.getOutputStream());
            byte[] bytes = jsonMapper.toJson(req).getBytes("UTF-8");
            os.write(bytes);
            os.flush();
            os.close();
            int responseCode = connection.getResponseCode();

            if (responseCode == 200) {
                // Statuses are not checked here: the parsed response has no effect on the result,
                // which stays true either way.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                BaseApiResponse baseResponse = jsonMapper.fromJson(reader, BaseApiResponse.class);
            }
            Logger.info("Upload icon success");

        } catch (Exception | OutOfMemoryError e) {
            Logger.error("uploadData", e);
        }
        return true;
    }

    @Override
    public Result doWork() {
        return uploadIcon() ? Result.success() : Result.failure();
    }
}
