/*
 * Holds one shared ResponseMapper, created with 24, under the name defaultTimeout.
 */
package document.viewer;

import app.zenrador.ResponseMapper;

public final class Constants {
    public static final ResponseMapper defaultTimeout = new ResponseMapper(24);
}
