/*
 * format builds its value from LoadingView.DEFAULT on first access, while defaultFormatter is
 * created eagerly when the class loads.
 */
package app.model.limit;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class Defaults {

    public static final Lazy format = LazyKt.lazy(LoadingView.DEFAULT);

    public static final DefaultFormatter defaultFormatter = new DefaultFormatter();
}
