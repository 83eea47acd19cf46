/*
 * JSON-serialized screen-name event holding the owning activity id, the screen's class name and
 * title, a tick, a DeviceScreenType and two flags. Equality and hashing read only className and
 * tick. Two events for the same class at the same tick therefore count as equal in sets and maps
 * even when title, type, activity or flags differ.
 */
package pro.userx.server.model.request;

import userx.JsonField;

public class ScreenNameRequest {

    @JsonField("activityId")
    private String activityId;

    @JsonField("className")
    private String className;

    @JsonField("title")
    private String title;

    @JsonField("tick")
    private long tick;

    @JsonField("type")
    private DeviceScreenType type;

    @JsonField("manual")
    private boolean manual;

    @JsonField("replaceWithPrevious")
    private boolean replaceWithPrevious;

    public ScreenNameRequest(
            String activityId,
            String className,
            String title,
            long tick,
            DeviceScreenType type,
            boolean manual,
            boolean replaceWithPrevious
    ) {
        this.activityId = activityId;
        this.className = className;
        this.title = title;
        this.tick = tick;
        this.type = type;
        this.manual = manual;
        this.replaceWithPrevious = replaceWithPrevious;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class comparison means an instance of a subclass is never equal to one of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;

        ScreenNameRequest that = (ScreenNameRequest) o;

        if (tick != that.tick) return false;
        // Null-safe comparison: two events with null class names and the same tick are equal.
        return className != null ? className.equals(that.className) : that.className == null;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getClassName() {
        return className;
    }

    public long getTick() {
        return tick;
    }

    public String getTitle() {
        return title;
    }

    public DeviceScreenType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        int result = className != null ? className.hashCode() : 0;
        // Folds the 64-bit tick into 32 bits by XOR of its halves; for tick 0x100000001 the fold
        // is 0x100000000, which casts to 0. Changing className or tick through the setters while
        // the object sits in a hash set changes its hash.
        result = 31 * result + (int) (tick ^ (tick >>> 32));
        return result;
    }

    public boolean isManual() {
        return manual;
    }

    public boolean isReplaceWithPrevious() {
        return replaceWithPrevious;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public void setReplaceWithPrevious(boolean replaceWithPrevious) {
        this.replaceWithPrevious = replaceWithPrevious;
    }

    public void setTick(long tick) {
        this.tick = tick;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(DeviceScreenType type) {
        this.type = type;
    }
}
