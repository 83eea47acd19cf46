/*
 * Declares the moduleinstall feature, version 7, plus a one-element array of it.
 */
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

public final class zav {
    public static final Feature zaa = new Feature("moduleinstall", 7L);
    public static final Feature[] zab = {zav.zaa};
}
