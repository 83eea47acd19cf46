/*
 * Process-wide holders: two Lazy values built on first access from ActionType 12 and 13, and a
 * mutable dependencies slot.
 */
package app.di15;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.connection.ConnectionDependencies;
import app.providers2.ActionType;

public abstract class RootComponent {
    public static final Lazy firstProvider = LazyKt.lazy(new ActionType(12));
    public static final Lazy secondProvider = LazyKt.lazy(new ActionType(13));
    public static ConnectionDependencies dependencies;
}
