/*
 * Static holder for a mutable AlertDialogBuilder handle and for two synchronized lazies, which
 * build values from ActionType(21) and ActionType(22) on first access.
 */
package app.di14;

import app.kid.AlertDialogBuilder;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.providers2.ActionType;

public abstract class ResourceHolder {

    public static AlertDialogBuilder cachedHandle;

    public static final Lazy primaryLazy = LazyKt.lazy(new ActionType(21));
    public static final Lazy secondaryLazy = LazyKt.lazy(new ActionType(22));
}
