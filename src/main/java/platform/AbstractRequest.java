package platform;

import android.content.Intent;
import android.os.Bundle;

import app.dispatch3.ActorContextElement;
import kz.garroro.mobile.common.Log;

/**
 * A request the newer host runs outside the screen that asked for it: a system screen started for a
 * result, a runtime permission, a picker. The host (ResultDispatcher) keeps it under its tag while
 * it runs, hands it the activity and permission results, saves it with the activity's state and
 * rebuilds it by class name through the no-argument constructor, so every request class needs one.
 * A result is handed back through the request's actor (onResult on the main thread).
 */
public abstract class AbstractRequest {

    private static final String STATE_PREFIX = "platform.AbstractRequest#";

    private ActorContextElement actor;

    /** The key the host keeps the request under; one running request per class unless set. */
    private String tag;

    /** The key its flow result is sent under (see ResultDispatcher.sendResult). */
    private String platformKey;

    /** The code of the permission request it made, when it made one. */
    private Integer permissionRequestCode;

    /** The code of the activity it started for a result, when it started one. */
    private Integer activityRequestCode;

    public AbstractRequest() {
        this(null);
    }

    public AbstractRequest(ActorContextElement actor) {
        this.actor = actor;
        this.tag = getClass().getName();
        try {
            getClass().getConstructor();
        } catch (Exception e) {
            // Construction goes on; the request fails only when it has to be rebuilt after
            // recreation.
            new Log(this).error(new Exception("Missing default constructor for platform request '" + getClass().getSimpleName() + "'", e));
        }
    }

    public ActorContextElement getActor() {
        return actor;
    }

    public void setActor(ActorContextElement actor) {
        this.actor = actor;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPlatformKey() {
        return platformKey;
    }

    public void setPlatformKey(String platformKey) {
        this.platformKey = platformKey;
    }

    public Integer getPermissionRequestCode() {
        return permissionRequestCode;
    }

    public void setPermissionRequestCode(Integer permissionRequestCode) {
        this.permissionRequestCode = permissionRequestCode;
    }

    public Integer getActivityRequestCode() {
        return activityRequestCode;
    }

    public void setActivityRequestCode(Integer activityRequestCode) {
        this.activityRequestCode = activityRequestCode;
    }

    /** What the request does once the host has registered it. */
    protected void run() {
    }

    /** Called by the host when it registers the request. */
    public void start() {
        run();
    }

    /** Called by the host when the request is replaced or abandoned. */
    public void cancel() {
        onCancel();
    }

    public void onCancel() {
    }

    /** The result handed back through the host (ResultDispatcher.deliverPlatformResult). */
    public void onResult(Object result) {
    }

    public void onComplete(Object result) {
        onResult(result);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onSaveInstanceState(Bundle state) {
    }

    public void onRestoreInstanceState(ActorContextElement actor, Bundle state) {
        this.actor = actor;
    }

    /** Writes the request's keys and codes, then its own state (onSaveInstanceState). */
    public void saveState(Bundle state) {
        String prefix = STATE_PREFIX + getClass().getName() + "#";
        state.putString(prefix + "tag", tag);
        state.putString(prefix + "platformKey", platformKey);
        if (permissionRequestCode != null) state.putInt(prefix + "permissionRequestCode", permissionRequestCode);
        if (activityRequestCode != null) state.putInt(prefix + "activityRequestCode", activityRequestCode);
        onSaveInstanceState(state);
    }

    /** Reads back what saveState wrote and binds the request to the given actor. */
    public void restoreState(ActorContextElement actor, Bundle state) {
        String prefix = STATE_PREFIX + getClass().getName() + "#";
        String savedTag = state.getString(prefix + "tag");
        if (savedTag != null) tag = savedTag;
        platformKey = state.getString(prefix + "platformKey", platformKey);
        if (state.containsKey(prefix + "permissionRequestCode")) permissionRequestCode = state.getInt(prefix + "permissionRequestCode");
        if (state.containsKey(prefix + "activityRequestCode")) activityRequestCode = state.getInt(prefix + "activityRequestCode");
        onRestoreInstanceState(actor, state);
    }
}
