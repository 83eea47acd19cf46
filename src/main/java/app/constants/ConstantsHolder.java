/*
 * Holds one shared SingleValue instance, created once at class initialisation.
 */
package app.constants;

import app.core2.SingleValue;

public abstract class ConstantsHolder {

    public static final SingleValue defaultValue = new SingleValue(6);
}
