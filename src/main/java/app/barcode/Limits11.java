/*
 * Holds one shared ResponseMapper, built with the value 11, as LIMIT.
 */
package app.barcode;

public abstract class Limits11 {

    public static final ResponseMapper LIMIT = new ResponseMapper(11);
}
