/*
 * WorkManager worker that POSTs a JSON ClientConfigsRequest to the api/getConfigs endpoint and
 * stores the returned configuration in ApiSettings. doWork runs downloadConfigs once and maps its
 * boolean to success or failure, never to retry. The request uses the console TLS context from
 * BaseService and sends the API key and an SDK version as headers. Any HTTP 200 whose body parses
 * counts as success, and the body's status and error code decide whether ApiSettings marks the
 * account active or inactive.
 */
package pro.userx.server;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import pro.userx.ServerUrls;
import pro.userx.server.model.request.ClientConfigsRequest;
import pro.userx.server.model.response.ClientConfigApiResponse;
import pro.userx.server.model.response.ErrorCode;
import pro.userx.server.model.response.Status;

import userx.ApiSettings;
import userx.EmptyDataChecker;
import userx.TimeUtils;
import userx.Logger;

public class DownloadService extends BaseService {

    public DownloadService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private boolean downloadConfigs() {
        Logger.log("Download configs");

        // This message is logged for every Exception caught below, including network failures.
        String exceptionMessage = "Failed to parse response!";
        try {
            // The path is appended to the base URL with no separator, so ServerUrls must return a
            // base ending in a slash.
            URL url = new URL(ServerUrls.getBaseUrl(ApiSettings.getApiKey()) + "api/getConfigs");

            // instrument wraps the connection so Firebase Performance Monitoring records the
            // request; the result is cast back to HttpURLConnection.
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // A null consoleSslContext makes applySsl use the default socket factory.
            applySsl(connection, consoleSslContext);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Api-Key", ApiSettings.getApiKey());
            connection.setRequestProperty("Sdk-Version", "206");
            connection.setDoOutput(true);
            // Asks the server to close the connection after the response instead of keeping it for
            // reuse.
            connection.setRequestProperty("Connection", "Close");
            connection.setDoInput(true);
            connection.connect();

            DataOutputStream os = new DataOutputStream(connection.getOutputStream());
            final ClientConfigsRequest report = new ClientConfigsRequest(getApplicationContext());
            // getBytes with a charset name can throw UnsupportedEncodingException, which the
            // Exception catch handles.
            byte[] message = jsonMapper.toJson(report).getBytes("UTF-8");
            os.write(message);
            os.flush();
            os.close();

            int response = connection.getResponseCode();

            // Only 200 reads a body; every other code, other 2xx included, is logged and the
            // method returns false.
            if (response == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                final ClientConfigApiResponse configsResponse = jsonMapper.fromJson(reader, ClientConfigApiResponse.class);

                // Statuses are compared through their numeric values.
                if (configsResponse.status.getValue() == Status.OK.getValue()) {
                    ApiSettings.setAllowSaveVideo(configsResponse.data.allowSaveVideo);
                    ApiSettings.setFps(configsResponse.data.fps);
                    ApiSettings.setSendingMethod(configsResponse.data.sendingMethod);
                    ApiSettings.setCrashlyticsEnabled(configsResponse.data.crashlyticsEnabled);
                    ApiSettings.setGoogleAnalyticsEnabled(configsResponse.data.googleAnalyticsEnabled);
                    ApiSettings.setNeedToUploadAppIcon(configsResponse.data.needToUploadAppIcon);
                    ApiSettings.setAllowRecordSession(configsResponse.data.allowRecordSession);
                    ApiSettings.setManualVideoRecordEnabled(configsResponse.data.manualVideoRecordEnabled);
                    ApiSettings.setDebug(configsResponse.data.debug);
                    ApiSettings.setScreensCompareDisabled(configsResponse.data.screensCompareDisabled);
                    // Resetting inactive millis to 0 and setting active to true clears state left
                    // by an earlier ACCOUNT_INACTIVE response.
                    ApiSettings.setInactiveMillis(0L);
                    ApiSettings.setActive(true);

                    Logger.debug("DownloadService", "Download configs success, status: OK");
                } else if (configsResponse.errorCode == ErrorCode.ACCOUNT_INACTIVE) {
                    Logger.info("UserX", jsonMapper.toJson(configsResponse));
                    // Stores the server's millis together with the time this response arrived and
                    // the EmptyDataChecker result for the application context.
                    ApiSettings.setInactiveMillis(configsResponse.data.millis);
                    ApiSettings.setInactiveSince(TimeUtils.currentTime());
                    ApiSettings.setInactiveState(EmptyDataChecker.check(getApplicationContext()));
                    ApiSettings.setActive(false);

                    Logger.debug("DownloadService", "Download configs err, code: ACCOUNT_INACTIVE");
                } else if (configsResponse.errorCode != ErrorCode.OTHER_ERROR) {
                    Logger.info("UserX", jsonMapper.toJson(configsResponse));
                    ApiSettings.setActive(false);
                    Logger.debug("DownloadService", "Download configs err, code: OTHER_ERROR");
                }

                // Reached for every parsed 200 response, so the last download time is updated even
                // when the body reports an error.
                Logger.log("Download configs success");
                ApiSettings.setLastConfigsDownloadTime(TimeUtils.currentTime());

                return true;
            } else {
                Logger.debug("DownloadService", "Download configs err, code: " + response);
            }
        } catch (Exception ex) {
            // A missing status or data field in the body surfaces here as a NullPointerException
            // and also yields false.
            Logger.error("DownloadService", exceptionMessage, ex);
        } catch (OutOfMemoryError ex) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch.
            Logger.error("DownloadService", "OutOfMemoryError!", ex);
        }

        return false;
    }

    @Override
    public Result doWork() {
        // WorkManager calls this on a background thread; a failed download returns failure, not
        // retry.
        return downloadConfigs() ? Result.success() : Result.failure();
    }
}
