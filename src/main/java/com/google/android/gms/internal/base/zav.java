package com.google.android.gms.internal.base;

import timing.TimedResult;

public final class zav {
    /**
     * A feature descriptor pairing the number 7 with the name "moduleinstall".
     */
    public static final TimedResult zaa = new TimedResult(7L, "moduleinstall");
    public static final TimedResult[] zab = {zav.zaa};
}
