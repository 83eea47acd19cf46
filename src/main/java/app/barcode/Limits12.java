/*
 * Holds one shared ResponseMapper, built with the value 12, as LIMIT.
 */
package app.barcode;

public abstract class Limits12 {

    public static final ResponseMapper LIMIT = new ResponseMapper(12);
}
