/*
 * Hands out its file once: the first takeFile call marks it consumed and returns the file, and
 * every later call returns null.
 */
package files;

import java.io.File;

public final class SingleUseFile extends CardValidateResponseSerializers {
    public boolean consumed;

    @Override
    public final File takeFile() {
        if (this.consumed) {
            return null;
        }
        this.consumed = true;
        return this.file;
    }

    public SingleUseFile(File file) {
        super(file);
    }
}
