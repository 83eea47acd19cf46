/*
 * A zzeh subclass holding a text string and a detail string, which getText and getDetail return
 * unchanged. A default instance is registered at class load and shared through getDefaultInstance.
 */
package barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class Caption extends zzeh implements zzfn {
    private static final Caption zzb;
    private int zzd;
    /**
     * Starts at 2, and code 1 returns it. The fallback branch of zzg sets it to 1 for a non-null
     * obj and to 0 for null.
     */
    private byte zzg = 2;
    private String zze = "";
    private String zzf = "";

    static {
        Caption caption = new Caption();
        zzb = caption;
        zzeh.zzV(Caption.class, caption);
    }

    public static Caption getDefaultInstance() {
        return zzb;
    }

    public final String getDetail() {
        return this.zzf;
    }

    public final String getText() {
        return this.zze;
    }

    /**
     * Codes 3 to 6 give, in order, the zzS result, a new Caption, a BarcodeBuilder and the default
     * instance.
     */
    public final Object zzg(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 == 0) {
            return Byte.valueOf(this.zzg);
        }
        if (i2 == 2) {
            Object[] objArr = {"", "", ""};
            return zzeh.zzS(zzb, "", objArr);
        } else if (i2 == 3) {
            return new Caption();
        } else {
            if (i2 != 4) {
                if (i2 != 5) {
                    this.zzg = obj == null ? (byte) 0 : 1;
                    return null;
                }
                return zzb;
            }
            return new BarcodeBuilder(zzb);
        }
    }
}
