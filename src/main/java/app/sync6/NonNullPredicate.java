/*
 * A shared Function1 that answers, as a boxed Boolean, whether its argument is a ResultSource;
 * null gives false.
 */
package app.sync6;

import app.chat.action.ResultSource;
import kotlin.jvm.functions.Function1;

public final class NonNullPredicate implements Function1 {
    public static final NonNullPredicate INSTANCE = new NonNullPredicate();

    @Override
    public final Object invoke(Object value) {
        return value instanceof ResultSource;
    }
}
