/*
 * Static holder for a mutable AlertDialogBuilder handle and for two synchronized lazies, which
 * build values from ActionType(17) and ActionType(18) on first access.
 */
package app.settings6;

import app.kid.AlertDialogBuilder;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.providers2.ActionType;

public abstract class SharedResources {

    public static AlertDialogBuilder cachedHandle;

    public static final Lazy primaryLazy = LazyKt.lazy(new ActionType(17));
    public static final Lazy secondaryLazy = LazyKt.lazy(new ActionType(18));
}
