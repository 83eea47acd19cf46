/*
 * Holds one File, set at construction and returned unchanged by takeFile.
 */
package files;

import java.io.File;

public class CardValidateResponseSerializers {
    public final File file;

    public CardValidateResponseSerializers(File file) {
        this.file = file;
    }

    public File takeFile() {
        return this.file;
    }
}
