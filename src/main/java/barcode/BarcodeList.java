/*
 * A zzeh subclass with one zzeo field, started from zzeh.zzP, and a default instance registered at
 * class load. zzg answers the same numbered requests as the other barcode classes and puts
 * BarcodeRecord.class into the array for code 3.
 */
package barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeList extends zzeh implements zzfn {
    private static final BarcodeList zzb;
    private zzeo zzd = zzeh.zzP();

    static {
        BarcodeList barcodeList = new BarcodeList();
        zzb = barcodeList;
        zzeh.zzV(BarcodeList.class, barcodeList);
    }

    public final Object zzg(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 == 0) {
            // Code 1 always yields 1. Unhandled codes return null without storing anything, unlike
            // the classes that keep a status byte.
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    return i2 != 5 ? null : zzb;
                }
                return new BarcodeBuilder(zzb);
            }
            return new BarcodeList();
        }
        Object[] objArr = {"", BarcodeRecord.class};
        return zzeh.zzS(zzb, "", objArr);
    }
}
