/*
 * Supplies the HttpException's text on demand through String.valueOf. A null exception gives the
 * text "null", and every kind value returns the same string, so kind has no effect on the output.
 */
package app.sms2;

import kotlin.jvm.functions.Function0;

import retrofit2.HttpException;

public final class HttpExceptionToStringFunction implements Function0 {
    public final HttpException exception;
    public final int kind;

    public HttpExceptionToStringFunction(HttpException exception, int kind) {
        this.kind = kind;
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return String.valueOf(exception);
            }
            default: {
                return String.valueOf(exception);
            }
        }
    }
}
