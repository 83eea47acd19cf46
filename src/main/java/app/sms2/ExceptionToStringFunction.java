/*
 * Supplies the exception's text on demand. String.valueOf turns a null exception into the text
 * "null", and every kind value gives the same string.
 */
package app.sms2;

import kotlin.jvm.functions.Function0;

public final class ExceptionToStringFunction implements Function0 {
    public final Exception exception;
    public final int kind;

    public ExceptionToStringFunction(int kind, Exception exception) {
        this.kind = kind;
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return String.valueOf(exception);
            default:
                return String.valueOf(exception);
        }
    }
}
