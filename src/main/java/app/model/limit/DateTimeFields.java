/*
 * Accessor contract for nullable Integer day, month, year and hour fields, plus a selection
 * ActionType and a DecimalFraction format, each with a getter and a setter.
 */
package app.model.limit;

import math.DecimalFraction;

public interface DateTimeFields {
    ActionType getSelection();

    void setDay(Integer num);

    DecimalFraction getFormat();

    Integer getDay();

    void setMonth(Integer num);

    void setYear(Integer num);

    Integer getYear();

    Integer getMonth();

    void setSelectionType(ActionType actionType);

    void setHour(Integer num);

    Integer getHour();

    void setFormat(DecimalFraction decimalFraction);
}
