/*
 * Handles a date picker dialog button: kind 0 publishes the picked date and closes the dialog, and
 * any other kind only closes it.
 */
package app.parcel.factory;

import android.content.DialogInterface;

import java.util.Date;

import app.ui.dialog.ViewUtils;

import kotlin.Pair;

public final class DatePickerClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DatePickerFragment fragment;

    public DatePickerClickListener(DatePickerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                {
                    Pair[] pairs = new Pair[1];
                    DatePickerFragment fragment = this.fragment;
                    Date time = fragment.calendar.getTime();
                    pairs[0] = new Pair<>("time", time);
                    // The Date taken from the fragment's calendar goes under key "time" in a
                    // bundle, which is sent as the fragment result for request key
                    // "DatePickerDialogFragment"; the result is set before the dialog is
                    // dismissed.
                    ViewUtils.setFragmentResult(androidx.core.os.BundleKt.bundleOf(pairs), fragment, "DatePickerDialogFragment");
                    fragment.dismissAllowingStateLoss();
                    return;
                }
            default:
                this.fragment.dismissAllowingStateLoss();
                return;
        }
    }
}
