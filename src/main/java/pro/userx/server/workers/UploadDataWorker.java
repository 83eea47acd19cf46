/*
 * Uploads recorded sessions to the cloud server's api/uploadSession endpoint, one session per
 * POST, and removes the local data the server has accepted. doWork reads an excluded session id,
 * an advertising id and a JSON map of third-party ids from the input data. It then walks the
 * session files from UploadFiles while the SessionStore upload flag stays set. For each file,
 * uploadDataFile recovers the session id, and uploadSession gathers that session's clicks, swipes,
 * client params, screen names, crashes, activity and screenshots into one UploadSessionRequest,
 * with the screenshots capped near 3 MiB. uploadSession returns 0 when the session is finished, 1
 * when screenshots remain for another pass and -1 when the upload was not accepted.
 */
package pro.userx.server.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import pro.userx.ServerUrls;
import pro.userx.server.BaseService;
import pro.userx.server.SessionStore;
import pro.userx.server.model.request.ActivityRequest;
import pro.userx.server.model.request.ActivityStats;
import pro.userx.server.model.request.ClientParamsRequest;
import pro.userx.server.model.request.ScreenNameRequest;
import pro.userx.server.model.request.SingleClickRequest;
import pro.userx.server.model.request.SingleCrashRequest;
import pro.userx.server.model.request.SingleImageRequest;
import pro.userx.server.model.request.SwipeRequest;
import pro.userx.server.model.request.ThirdPartyId;
import pro.userx.server.model.request.UploadSessionRequest;
import pro.userx.server.model.response.BaseApiResponse;
import pro.userx.server.model.response.Status;

import userx.ApiSettings;
import userx.EmptyDataChecker;
import userx.Logger;
import userx.ScreenNameSorter;
import userx.TypeReference;
import userx.UploadFiles;

public class UploadDataWorker extends BaseService {
    /**
     * The anonymous subclass keeps the generic Map<ThirdPartyId, String> type at runtime, so
     * jsonMapper can rebuild typed keys and values from the THIRD_PARTY_IDS string. Map.class
     * alone would lose the type arguments to erasure.
     */
    private static final Type thirdPartyIdsType = new TypeReference<Map<ThirdPartyId, String>>() {
    }.getType();

    public UploadDataWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Parses the session file as an ActivityRequest only to learn its unique id. If parsing fails
     * or yields null, the id is taken from the file name instead. The other arguments pass through
     * to uploadSession unchanged.
     */
    private int uploadDataFile(File file, String googleAid, String appId, Map<ThirdPartyId, String> thirdPartyIds) {
        Object builder = UploadFiles.readFile(file);
        ActivityRequest activityRequest = null;
        try {
            activityRequest = jsonMapper.fromJson(builder.toString(), ActivityRequest.class);
        } catch (Exception e) {
            Logger.error(UploadDataWorker.class.getSimpleName(), "Unable to parse ActivityRequest", e);
        }
        String activityUniqueId;
        if (activityRequest != null) {
            activityUniqueId = activityRequest.getUniqueId();
        } else {
            // The pattern removes a leading "activity" and a trailing "txt" preceded by any one
            // character, so activity42.txt becomes 42.
            activityUniqueId = file.getName().replaceAll("^activity|.txt$", "");
        }
        return uploadSession(activityUniqueId, googleAid, appId, thirdPartyIds);
    }

    /**
     * Returns 0 for an empty id, for an empty request, or when the server accepted everything.
     * Returns 1 when the server accepted the request but some screenshots were held back. Returns
     * -1 on a non-200 code, a non-OK status, or an exception during the POST. Exceptions thrown
     * while reading stored data before the POST propagate to doWork.
     */
    private int uploadSession(String activityUniqueId, String googleAid, String appId, Map<ThirdPartyId, String> thirdPartyIds) {
        Logger.info("Upload session");
        // An empty id returns 0, which doWork treats as done, so this session file gets no
        // retries.
        if (TextUtils.isEmpty(activityUniqueId)) {
            return 0;
        }

        UploadSessionRequest req = new UploadSessionRequest(getApplicationContext(), googleAid, "3.2.0_cm", appId, thirdPartyIds);

        // Each stored line is parsed on its own. A line that fails to parse is logged and skipped,
        // so one bad record does not block the rest of the session; the same holds for the
        // following record types.
        List<String> clicksJsons = UploadFiles.clickJsons(activityUniqueId);
        for (String s : clicksJsons) {
            try {
                SingleClickRequest scr = jsonMapper.fromJson(s, SingleClickRequest.class);
                req.clicks.add(scr);
            } catch (Exception e) {
                Logger.info(UploadDataWorker.class.getSimpleName(), "Unable to parse SingleClickRequest from json: " + s);
            }
        }

        List<String> swipeJsons = UploadFiles.swipeJsons(activityUniqueId);
        for (String s : swipeJsons) {
            try {
                SwipeRequest sr = jsonMapper.fromJson(s, SwipeRequest.class);
                req.swipes.add(sr);
            } catch (Exception e) {
                Logger.info(UploadDataWorker.class.getSimpleName(), "Unable to parse SwipeRequest from json: " + s);
            }
        }

        List<String> cpJsons = UploadFiles.clientParamJsons(activityUniqueId);
        for (String s : cpJsons) {
            try {
                ClientParamsRequest cpr = jsonMapper.fromJson(s, ClientParamsRequest.class);
                req.clientParams.add(cpr);
            } catch (Exception e) {
                Logger.info(UploadDataWorker.class.getSimpleName(), "Unable to parse ClientParamsRequest from json: " + s);
            }

        }

        List<String> snJsons = UploadFiles.screenNameJsons(activityUniqueId);
        for (String s : snJsons) {
            try {
                ScreenNameRequest snr = jsonMapper.fromJson(s, ScreenNameRequest.class);
                req.screenNames.add(snr);
            } catch (Exception e) {
                Logger.info(UploadDataWorker.class.getSimpleName(), "Unable to parse ScreenNameRequest from json: " + s);
            }
        }

        List<String> crashJsons = UploadFiles.crashJsons(activityUniqueId);
        for (String s : crashJsons) {
            try {
                SingleCrashRequest scr = jsonMapper.fromJson(s, SingleCrashRequest.class);
                req.crashes.add(scr);
            } catch (Exception e) {
                Logger.info(UploadDataWorker.class.getSimpleName(), "Unable to parse SingleCrashRequest from json: " + s);
            }
        }

        ScreenNameSorter.sort(req.screenNames);

        Object activityJson = UploadFiles.activityJson(activityUniqueId);
        ActivityRequest activityRequest = null;
        try {
            // A null or unparsable activity JSON leaves activityRequest null, because the
            // exception is swallowed. The request then has no activity entry, and screenshots are
            // compared against an end tick of -1.
            activityRequest = jsonMapper.fromJson(activityJson.toString(), ActivityRequest.class);
        } catch (Exception e) {

        }
        // The activity is added only when it has start times. Its stats are built from the raw
        // list sizes of clicks, swipes and client params, which also count lines that failed to
        // parse.
        if (activityRequest != null && activityRequest.getStartTimes() != null) {
            ActivityStats activityStats = new ActivityStats(0, clicksJsons.size(), swipeJsons.size(), cpJsons.size());
            activityRequest.setStats(activityStats);
            req.activities.add(activityRequest);
        }

        // Upload data with limited images
        int limitTotal = 3 * 1024 * 1024;
        // limitTotal is 3 * 1024 * 1024 = 3,145,728 units of SingleImageRequest's approximate
        // size, and it is checked before an image is added. At a total of 3,000,000, an image of
        // 400,000 is still added, reaching 3,400,000, and every later image is deferred.
        List<String> imageJsons = UploadFiles.imageJsons(activityUniqueId);
        List<String> jsonsLeft = new LinkedList<>();
        int totalSize = 0;
        // When the activity has no end times the end tick stays -1, so the 500-tick proximity
        // tests below compare image ticks against -1.
        long activityEndTick = -1;
        if (activityRequest != null && activityRequest.getEndTimes() != null) {
            activityEndTick = activityRequest.getEndTimes().getTick();
        }
        for (int i = 0; i < imageJsons.size(); i++) {
            String s = imageJsons.get(i);
            try {
                SingleImageRequest sir = jsonMapper.fromJson(s, SingleImageRequest.class);
                long screenNameTick = sir.getTick();

                if (totalSize < limitTotal) {
                    // Screenshots within 500 ticks of the activity end are dropped, except while
                    // req.images is still empty. With an end tick of 10,000, an image at 9,700
                    // (difference 300) is skipped unless it would be the first, and one at 9,400
                    // (difference 600) is added.
                    if (req.images.size() <= 0 || (Math.abs(activityEndTick - screenNameTick) >= 500)) {
                        String path = ServerUrls.imageDir() + "/" + sir.uniqueId + ".jpg";
                        // Image bytes are read by unique id from ServerUrls.imageDir() and
                        // base64-encoded only for images actually included. Deferred images stay
                        // as JSON lines and are not loaded.
                        sir.base64 = UploadFiles.imageBase64(path);
                        req.images.add(sir);
                        totalSize += sir.getApproximateSize();
                    } else {
                        Logger.debug(UploadDataWorker.class.getSimpleName(), "ignore screenshot, activityEndTick: " + activityEndTick + ", imageTick: " + screenNameTick);
                    }
                } else {
                    // Once over the limit, images are no longer loaded, and their raw lines go to
                    // jsonsLeft for a later pass. Images near the end tick are dropped here with
                    // no exception for the first one.
                    if (Math.abs(activityEndTick - screenNameTick) >= 500) {
                        jsonsLeft.add(s);
                    } else {
                        Logger.debug(UploadDataWorker.class.getSimpleName(), "ignore screenshot, activityEndTick: " + activityEndTick + ", imageTick: " + screenNameTick);
                    }
                }
            } catch (Exception e) {
                Logger.info(UploadDataWorker.class.getSimpleName(), "Unable to parse ScreenNameRequest from json: " + s);
            }
        }
        Logger.info(UploadDataWorker.class.getSimpleName(), "uploadData size: " + totalSize);
        // The activity's screens count is overwritten with the number of images in this request,
        // not the number stored for the session.
        if (req.images.size() > 0) {
            if (req.activities != null && !req.activities.isEmpty()) {
                if (req.activities.get(0).getStats() != null) {
                    req.activities.get(0).getStats().setScreensCount(req.images.size());
                }
            }
        }

        // An empty request triggers no network call; the session's folder and data are deleted
        // directly.
        if (EmptyDataChecker.isEmpty(req)) {
            UploadFiles.deleteSessionFolder(activityUniqueId);
            UploadFiles.deleteSessionData(activityUniqueId);
            Logger.info("Upload session success (zero data)");
            // no data -> no retry
            return 0;
        }

        // Upload the data in a single shot
        int success = -1;
        // success stays -1 unless the server returns 200 with an OK status. A non-200 code, a
        // non-OK body, or any exception or OutOfMemoryError here makes doWork count a failed
        // attempt.
        try {
            URL url = new URL(ServerUrls.cloudUrl(ApiSettings.apiKey()) + "api/uploadSession");
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // Uses cloudUrl and the cloud SSL context, whereas the crash, icon and app-event
            // workers post to the console URL with the console context.
            applySsl(connection, cloudSslContext);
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
            String message = null;

            if (responseCode == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                BaseApiResponse baseResponse = jsonMapper.fromJson(reader, BaseApiResponse.class);
                if (baseResponse.status.getValue() == Status.OK.getValue()) {
                    // Only the images actually sent are deleted, since others may have been
                    // deferred. Clicks, swipes, client params, screen names and crashes are
                    // deleted in full because this request carried every one of them that parsed.
                    for (SingleImageRequest sir : req.images) {
                        UploadFiles.deleteImage(sir.uniqueId);
                    }
                    UploadFiles.deleteClicks(activityUniqueId);
                    UploadFiles.deleteSwipes(activityUniqueId);
                    UploadFiles.deleteClientParams(activityUniqueId);
                    UploadFiles.deleteScreenNames(activityUniqueId);
                    UploadFiles.deleteCrashes(activityUniqueId);

                    // With nothing deferred the session is finished and returns 0. Otherwise
                    // keepImages receives the deferred lines and the activity is saved again as an
                    // ActivityRequest built from the id and three nulls, and returning 1 sends
                    // doWork round for another pass.
                    if (jsonsLeft.size() == 0) {
                        UploadFiles.deleteSessionFolder(activityUniqueId);
                        UploadFiles.deleteSessionData(activityUniqueId);
                        success = 0;
                    } else {
                        UploadFiles.keepImages(activityUniqueId, jsonsLeft);
                        UploadFiles.saveActivity(activityUniqueId, new ActivityRequest(activityUniqueId, null, null, null));
                        success = 1;
                    }
                } else {
                    message = jsonMapper.toJson(baseResponse);
                    Logger.error(message);
                }
            } else {
                message = "Upload error " + responseCode;
                Logger.error(message);
            }
            Logger.info("Upload session success");

        } catch (Exception | OutOfMemoryError e) {
            Logger.error(UploadDataWorker.class.getSimpleName(), e);
        }
        Logger.info(UploadDataWorker.class.getSimpleName(), "folder size: " + UploadFiles.folderSize());
        return success;
    }


    @Override
    public Result doWork() {
        // The upload flag comes from SessionStore and is checked before every attempt. Clearing it
        // elsewhere stops work between attempts, but not in the middle of a POST.
        AtomicBoolean shouldContinue = SessionStore.uploadFlag();
        if (shouldContinue != null && shouldContinue.get()) {

            String excludedSessionId = getInputData().getString("EXCLUDED_SESSION_ID");
            String googleAid = getInputData().getString("GOOGLE_AID");
            String thirdPartyIdsStr = getInputData().getString("THIRD_PARTY_IDS");
            // The unchecked cast relies on thirdPartyIdsType carrying the full generic map type.
            Map<ThirdPartyId, String> thirdPartyIds = (Map<ThirdPartyId, String>) jsonMapper.fromJson(thirdPartyIdsStr, thirdPartyIdsType);

            String appId = ApiSettings.appId();
            List<File> allSessions = UploadFiles.sessionFiles(excludedSessionId);
            for (File session : allSessions) {
                // Each session gets up to five attempts that return -1. A result of 1 loops again
                // without counting, so a session with many deferred screenshots is sent in
                // successive capped rounds until it returns 0, as long as the flag stays set.
                int success = 1;
                int tryCount = 0;
                while (success != 0 && tryCount < 5) {
                    if (shouldContinue.get()) {
                        try {
                            success = uploadDataFile(session, googleAid, appId, thirdPartyIds);
                            if (success == -1) {
                                tryCount++;
                                // success == 1 means some data is left to send -> it still counts as a successful upload
                            }
                        } catch (Exception e) {
                            // An exception escaping uploadDataFile ends the retries for this
                            // session only; the for loop moves on to the next session.
                            Logger.error("UploadDataWorker", "Unable to upload data!", e);
                            break;
                        }
                    } else {
                        Logger.debug("UploadDataWorker", "stop data uploading, reason: shouldContinue = false");
                        // This break leaves only the retry loop. The for loop still visits the
                        // remaining sessions, and each one breaks immediately at this check.
                        break;
                    }
                }
            }
        } else {
            Logger.debug("UploadDataWorker", "stop data uploading (immediately after doWork), reason: shouldContinue = false");
        }
        // Result.success() is returned on every path, including after failed or stopped uploads.
        return Result.success();
    }
}
