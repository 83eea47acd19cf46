package com.google.android.gms.internal.base;

import events.CallEventBase;

/**
 * Passes the fixed value 10 to the base constructor; callers supply no arguments.
 */
public final class zam extends CallEventBase {

    public zam() {
        super(10);
    }
}
