/*
 * Getters for hours, minutes, seconds and enabled, and setters for enabled, hours, minutes and
 * limit, with no setter for seconds.
 */
package app.model.limit;

public interface FieldAccessors {
    Integer getHours();

    Integer getMinutes();

    Integer getSeconds();

    Boolean getEnabled();

    void setEnabled(Boolean bool);

    void setHours(Integer num);

    void setMinutes(Integer num);

    void setLimit(Integer num);
}
