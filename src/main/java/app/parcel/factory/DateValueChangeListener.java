/*
 * Writes a NumberPicker change into the date picker fragment's calendar and then asks the fragment
 * to refresh its pickers; kind 0 handles the year picker and other kinds handle the month picker.
 */
package app.parcel.factory;

import android.widget.NumberPicker;

public final class DateValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final int kind;
    public final DatePickerFragment fragment;

    public DateValueChangeListener(DatePickerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (kind) {
            case 0:
                {
                    // field 1 is the year
                    DatePickerFragment fragment = this.fragment;
                    fragment.calendar.set(1, newVal);
                    fragment.updatePickers();
                    return;
                }
            default:
                {
                    // field 2 is the month
                    DatePickerFragment fragment = this.fragment;
                    // The month is reset to 0 and then advanced by newVal, so newVal 3 gives month
                    // index 3, and a value past 11 rolls over into the following year.
                    fragment.calendar.set(2, 0);
                    fragment.calendar.add(2, newVal);
                    fragment.updatePickers();
                    return;
                }
        }
    }
}
