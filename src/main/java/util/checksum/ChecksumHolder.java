/*
 * Holds one CRC32 instance, shared through a public static field.
 */
package util.checksum;

import java.util.zip.CRC32;

public abstract class ChecksumHolder {

        public static final CRC32 crc32 = new CRC32();

}
