/*
 * Maps each ExceptionCode ordinal to a case number: KEY_RISK_EXCEPTION gives 1, every other code
 * 0.
 */
package app.payments;

import errors.ExceptionCode;

public abstract class SwitchMappings {

    public static final int[] mapping;

    static {
        int size = ExceptionCode.values().length;
        mapping = new int[size];

        mapping[ExceptionCode.KEY_RISK_EXCEPTION.ordinal()] = 1;
    }
}
