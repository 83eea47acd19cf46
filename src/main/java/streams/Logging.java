/*
 * Static java.util.logging Logger shared by the code here, registered under the name "okio.Okio".
 */
package streams;

import java.util.logging.Logger;

public abstract class Logging {
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
