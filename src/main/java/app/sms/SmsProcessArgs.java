/*
 * Lazy initialisers for SmsProcessDialog. An id of 0 reads the process id string from the fragment
 * arguments. An id of 1 reads the SmsRequest parcelable from them. Any other id builds an
 * SmsProcessViewModelFactory from the dialog's analyticsLazy value. A missing argument throws an
 * Exception with a message, and rethrow lets that exception leave invoke unwrapped.
 */
package app.sms;

import app.parcel2.SmsRequest;

import android.os.BaseBundle;
import android.os.Bundle;

import kotlin.jvm.functions.Function0;

import kz.garroro.ds_sms.process.presentation.SmsProcessViewModelFactory;

public final class SmsProcessArgs implements Function0 {

    public final int id;

    public final SmsProcessDialog dialog;

    public SmsProcessArgs(SmsProcessDialog dialog, int id) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.id) {
                case 0: {
                    SmsProcessDialog dialog = this.dialog;
                    BaseBundle arguments = dialog.getArguments();
                    // Null arguments, an absent key or a non-String value all fail the instanceof
                    // check and reach the throw.
                    Object string = arguments != null ? arguments.getString("SmsProcessDialog#ARG_PROCESS_ID") : null;
                    if (string instanceof String) {
                        return string;
                    }
                    throw new Exception("Sms process id must not be null");
                }
                case 1: {
                    SmsProcessDialog dialog = this.dialog;
                    Bundle arguments = dialog.getArguments();
                    SmsRequest parcelable = arguments != null ? (SmsRequest) arguments.getParcelable("SmsProcessDialog#ARG_SMS_REQUEST_DATA") : null;
                    if (parcelable instanceof SmsRequest) {
                        return parcelable;
                    }
                    throw new Exception("Sms request data must not be null");
                }
                default: {
                    SmsProcessDialog dialog = this.dialog;
                    // Reading analyticsLazy runs its initialiser on first access, and the value
                    // must be a String for the cast to succeed.
                    return new SmsProcessViewModelFactory((String) dialog.analyticsLazy.getValue());
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, including the checked Exception thrown above, leaves through
            // rethrow without being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception from invoke(), which declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as-is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
