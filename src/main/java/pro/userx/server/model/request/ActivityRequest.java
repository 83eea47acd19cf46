/*
 * JSON-serialized record of one activity: a unique id, stats, start and end time snapshots, and a
 * manual screen recording flag, with JSON keys taken from the @JsonField annotations. generate()
 * builds a fresh record with a generated id and new ActivityStats and Times objects.
 */
package pro.userx.server.model.request;

import userx.JsonField;
import userx.UniqueIdGenerator;

public class ActivityRequest {

    @JsonField("startTimes")
    private Times startTimes;

    @JsonField("endTimes")
    private Times endTimes;

    @JsonField("stats")
    private ActivityStats stats;

    @JsonField("uniqueId")
    private String uniqueId;

    @JsonField("manualScreenRecording")
    private boolean manualScreenRecording;

    /**
     * Leaves every field at its default (null or false).
     */
    private ActivityRequest() {
    }

    /**
     * manualScreenRecording is not a parameter and stays false until setManualScreenRecording is
     * called.
     */
    public ActivityRequest(
            String activityId,
            ActivityStats stats,
            Times startTimes,
            Times endTimes
    ) {
        this.uniqueId = activityId;
        this.stats = stats;
        this.startTimes = startTimes;
        this.endTimes = endTimes;
    }

    public static ActivityRequest generate() {
        return new ActivityRequest(
                UniqueIdGenerator.generate(),
                new ActivityStats(),
                new Times(),
                new Times()
        );
    }

    public Times getEndTimes() {
        return endTimes;
    }

    public Times getStartTimes() {
        return startTimes;
    }

    public ActivityStats getStats() {
        return stats;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isManualScreenRecording() {
        return manualScreenRecording;
    }

    /**
     * Installs a new Times instance, so an object obtained earlier from getEndTimes is no longer
     * this request's end snapshot.
     */
    public void refreshEndTimes() {
        this.endTimes = new Times();
    }

    public void setEndTimes(Times endTimes) {
        this.endTimes = endTimes;
    }

    public void setManualScreenRecording(boolean manualScreenRecording) {
        this.manualScreenRecording = manualScreenRecording;
    }

    public void setStartTimes(Times startTimes) {
        this.startTimes = startTimes;
    }

    public void setStats(ActivityStats stats) {
        this.stats = stats;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
