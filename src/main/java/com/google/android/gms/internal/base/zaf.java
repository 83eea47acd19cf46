package com.google.android.gms.internal.base;

import timing.TimedResult;

public final class zaf {
    /**
     * A feature descriptor pairing the number 1 with the name "CLIENT_TELEMETRY".
     */
    public static final TimedResult zaa = new TimedResult(1L, "CLIENT_TELEMETRY");
    public static final TimedResult[] zab = {zaf.zaa};
}
