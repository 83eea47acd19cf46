/*
 * Holds a decode result with its source data; toString throws until result is set.
 */
package app.barcode.scan2;

import com.google.zxing.Result;
import com.journeyapps.barcodescanner.SourceData;

public final class ScanResultHolder {
    public SourceData source;
    public Result result = null;

    @Override
    public final String toString() {
        return this.result.getText();
    }
}
