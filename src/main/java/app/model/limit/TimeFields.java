/*
 * Nullable Integer getters and setters for minute, second, millis and offset.
 */
package app.model.limit;

public interface TimeFields {
    void setMinute(Integer num);

    Integer getMinute();

    void setSecond(Integer num);

    Integer getSecond();

    void setMillis(Integer num);

    Integer getMillis();

    Integer getOffset();

    void setOffset(Integer num);
}
