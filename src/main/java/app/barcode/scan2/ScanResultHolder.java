package app.barcode.scan2;

import com.google.zxing.Result;

public final class ScanResultHolder {
    public ArgsProvider source;
    public Result result = null;

    @Override
    public final String toString() {
        return this.result.getText();
    }
}
