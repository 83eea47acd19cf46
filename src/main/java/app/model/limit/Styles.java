/*
 * Three lazily built styles from LoadingView SHORT, MEDIUM and LONG, each computed on first
 * access, and an eager empty AccountViewModel with all four arguments null.
 */
package app.model.limit;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class Styles {
    public static final Lazy shortStyle = LazyKt.lazy(LoadingView.SHORT);

    public static final Lazy mediumStyle = LazyKt.lazy(LoadingView.MEDIUM);

    public static final Lazy longStyle = LazyKt.lazy(LoadingView.LONG);

    public static final AccountViewModel empty = new AccountViewModel(null, null, null, null);
}
