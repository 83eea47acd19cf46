/*
 * A zzeh subclass with two int fields and a zzdf field that starts at zzdf.zzb, plus a default
 * instance registered at class load.
 */
package barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeRecord extends zzeh implements zzfn {
    private static final BarcodeRecord zzb;
    private int zzd;
    private int zze;
    private zzdf zzf = zzdf.zzb;

    static {
        BarcodeRecord barcodeRecord = new BarcodeRecord();
        zzb = barcodeRecord;
        zzeh.zzV(BarcodeRecord.class, barcodeRecord);
    }

    /**
     * Code 1 returns a fixed 1. Codes 3 to 6 give, in order, the zzS result, a new BarcodeRecord,
     * a BarcodeBuilder and the default instance. Any other code returns null.
     */
    public final Object zzg(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    return i2 != 5 ? null : zzb;
                }
                return new BarcodeBuilder(zzb);
            }
            return new BarcodeRecord();
        }
        Object[] objArr = {"", "", ""};
        return zzeh.zzS(zzb, "", objArr);
    }
}
