/*
 * Uploads stored crash files to the console server's api/uploadCrash endpoint, sending one POST
 * per file. A file is deleted only after the server answers 200 with an OK status. doWork reads an
 * optional session id from the input data and passes it to uploadCrashes, which asks UploadFiles
 * for the crash files apart from that session and tries each one up to five times. uploadCrash
 * packs every line of a file into one UploadCrashRequest. Errors are logged rather than
 * propagated, and doWork returns success in every case.
 */
package pro.userx.server.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import pro.userx.ServerUrls;
import pro.userx.server.BaseService;
import pro.userx.server.model.request.SingleCrashRequest;
import pro.userx.server.model.request.UploadCrashRequest;
import pro.userx.server.model.response.BaseApiResponse;
import pro.userx.server.model.response.Status;

import userx.ApiSettings;
import userx.Logger;
import userx.UploadFiles;

public class UploadCrashWorker extends BaseService {

    public UploadCrashWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * excludedSessionId is null when the input data lacks the EXCLUDED_SESSION_ID key, because
     * getString returns null for a missing key. How that null is treated is up to
     * UploadFiles.crashFiles.
     */
    private void uploadCrashes(String excludedSessionId) {
        try {
            List<File> allCrashFiles = UploadFiles.crashFiles(excludedSessionId);
            for (File cfile : allCrashFiles) {
                // b becomes true on the first attempt that returns normally, since uploadCrash
                // returns true whenever it returns. A further attempt happens only after it
                // throws, for example from parsing a line, which sits outside uploadCrash's own
                // try block. That gives at most five attempts per file.
                boolean b = false;
                int tryCount = 0;
                while (!b && tryCount < 5) {
                    try {
                        b = uploadCrash(cfile);
                    } catch (Exception e) {
                        Logger.error(UploadCrashWorker.class.getSimpleName(), e);
                    }
                    tryCount++;
                }
            }
        } catch (Exception e) {
            Logger.info(UploadCrashWorker.class.getSimpleName(), "crash " + e.getMessage());
        }
    }

    private boolean uploadCrash(File file) {
        Logger.info("Upload crash");
        UploadCrashRequest req = new UploadCrashRequest(getApplicationContext());
        // Each line is parsed as one SingleCrashRequest, and all of them go into a single request.
        // A file with three lines sends three entries in req.crashes in one POST.
        List<String> allLines = UploadFiles.readCrashLines(file);
        for (String line : allLines) {
            SingleCrashRequest scr = jsonMapper.fromJson(line, SingleCrashRequest.class);
            req.crashes.add(scr);
        }
        try {
            URL url = new URL(ServerUrls.consoleUrl(ApiSettings.apiKey()) + "api/uploadCrash");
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
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                BaseApiResponse baseResponse = jsonMapper.fromJson(reader, BaseApiResponse.class);
                // Statuses are compared through getValue. On a non-200 code or a non-OK status the
                // file is not deleted and stays on disk for a later run.
                if (baseResponse.status.getValue() == Status.OK.getValue()) {
                    UploadFiles.deleteFile(file);
                }
            }
            Logger.info("Upload crash success");

        } catch (Exception | OutOfMemoryError e) {
            Logger.error(UploadCrashWorker.class.getSimpleName(), e);
        }
        return true;
    }


    @Override
    public Result doWork() {
        String excludedSessionId = getInputData().getString("EXCLUDED_SESSION_ID");
        uploadCrashes(excludedSessionId);

        return Result.success();
    }
}
