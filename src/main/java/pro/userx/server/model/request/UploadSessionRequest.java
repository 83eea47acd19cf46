/*
 * Top-level JSON body of a session upload. It extends BaseApiRequest, which is built from a
 * Context, and groups images, clicks, activities, swipes, client params, screen names and crashes
 * with device identifiers and the library version. Each list starts as an empty LinkedList, so
 * callers can append without null checks. Getters return the live lists, so appending to a
 * returned list changes what is serialized, while setters replace a list outright. The identifiers
 * and the third-party id map come only from the constructor or the setters.
 */
package pro.userx.server.model.request;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import userx.JsonField;

public class UploadSessionRequest extends BaseApiRequest {

    /**
     * LinkedList gives cheap appends, but indexed access walks the list.
     */
    @JsonField("images")
    public List<SingleImageRequest> images = new LinkedList<>();

    @JsonField("clicks")
    public List<SingleClickRequest> clicks = new LinkedList<>();

    @JsonField("activities")
    public List<ActivityRequest> activities = new LinkedList<>();

    @JsonField("swipes")
    public List<SwipeRequest> swipes = new LinkedList<>();

    @JsonField("clientParams")
    public List<ClientParamsRequest> clientParams = new LinkedList<>();

    @JsonField("screenNames")
    public List<ScreenNameRequest> screenNames = new LinkedList<>();

    @JsonField("crashes")
    public List<SingleCrashRequest> crashes = new LinkedList<>();

    @JsonField("googleAid")
    public String googleAid;

    @JsonField("libVersion")
    public String libVersion;

    @JsonField("externalDeviceId")
    public String externalDeviceId;

    /**
     * Stored as passed in and left null if null is given.
     */
    @JsonField("thirdPartyIds")
    public Map<ThirdPartyId, String> thirdPartyIds;

    /**
     * The lists are not parameters; they start empty and are filled afterwards.
     */
    public UploadSessionRequest(Context context, String googleAid, String libVersion, String externalDeviceId, Map<ThirdPartyId, String> thirdPartyIds) {
        super(context);
        this.googleAid = googleAid;
        this.libVersion = libVersion;
        this.externalDeviceId = externalDeviceId;
        this.thirdPartyIds = thirdPartyIds;
    }

    public List<ActivityRequest> getActivities() {
        return activities;
    }

    public List<SingleClickRequest> getClicks() {
        return clicks;
    }

    public List<ClientParamsRequest> getClientParams() {
        return clientParams;
    }

    public List<SingleCrashRequest> getCrashes() {
        return crashes;
    }

    public String getExternalDeviceId() {
        return externalDeviceId;
    }

    public String getGoogleAid() {
        return googleAid;
    }

    public List<SingleImageRequest> getImages() {
        return images;
    }

    public String getLibVersion() {
        return libVersion;
    }

    public List<ScreenNameRequest> getScreenNames() {
        return screenNames;
    }

    public List<SwipeRequest> getSwipes() {
        return swipes;
    }

    public Map<ThirdPartyId, String> getThirdPartyIds() {
        return thirdPartyIds;
    }

    public void setActivities(List<ActivityRequest> activities) {
        this.activities = activities;
    }

    public void setClicks(List<SingleClickRequest> clicks) {
        this.clicks = clicks;
    }

    public void setClientParams(List<ClientParamsRequest> clientParams) {
        this.clientParams = clientParams;
    }

    public void setCrashes(List<SingleCrashRequest> crashes) {
        this.crashes = crashes;
    }

    public void setExternalDeviceId(String externalDeviceId) {
        this.externalDeviceId = externalDeviceId;
    }

    public void setGoogleAid(String googleAid) {
        this.googleAid = googleAid;
    }

    public void setImages(List<SingleImageRequest> images) {
        this.images = images;
    }

    public void setLibVersion(String libVersion) {
        this.libVersion = libVersion;
    }

    public void setScreenNames(List<ScreenNameRequest> screenNames) {
        this.screenNames = screenNames;
    }

    public void setSwipes(List<SwipeRequest> swipes) {
        this.swipes = swipes;
    }

    public void setThirdPartyIds(Map<ThirdPartyId, String> thirdPartyIds) {
        this.thirdPartyIds = thirdPartyIds;
    }
}
