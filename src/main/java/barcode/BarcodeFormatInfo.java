/*
 * A zzeh subclass holding two strings and several int, boolean and byte fields. A default instance
 * is created and registered through zzeh.zzV when the class loads. getText and getDetail return
 * the strings as stored, and getType maps the stored integer to a value from 1 to 5. zzg answers
 * numbered requests with a status byte, a fresh instance, a builder or the default instance.
 */
package barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeFormatInfo extends zzeh implements zzfn {
    private static final BarcodeFormatInfo zzb;
    private int zzd;
    private int zzf;
    private boolean zzh;
    /**
     * Starts at 2. The fallback branch of zzg overwrites it with 0 or 1, and request code 1
     * returns the current value.
     */
    private byte zzi = 2;
    private String zze = "";
    private String zzg = "";

    static {
        BarcodeFormatInfo barcodeFormatInfo = new BarcodeFormatInfo();
        zzb = barcodeFormatInfo;
        zzeh.zzV(BarcodeFormatInfo.class, barcodeFormatInfo);
    }

    public static BarcodeFormatInfo getDefaultInstance() {
        return zzb;
    }

    /**
     * The result is the stored value plus one for 0 through 4, and 1 otherwise. For example, a
     * stored 3 gives 4, and a stored 7 or -1 gives 1.
     */
    public final int getType() {
        int type = this.zzf;
        int number;
        if (type != 0) {
            number = 2;
            if (type != 1) {
                if (type != 2) {
                    number = 4;
                    if (type != 3) {
                        if (type != 4) {
                            number = 0;
                        } else {
                            number = 5;
                        }
                    }
                } else {
                    number = 3;
                }
            }
        } else {
            number = 1;
        }
        // unrecognized values fall back to the first type
        if (number == 0) {
            return 1;
        }
        return number;
    }

    public final String getDetail() {
        return this.zzg;
    }

    public final String getText() {
        return this.zze;
    }

    public final Object zzg(int i, Object obj, Object obj2) {
        // Codes arrive one-based, so an i of 1 becomes 0 here. An i of 2, or any i above 6,
        // reaches the fallback branch.
        int i2 = i - 1;
        if (i2 == 0) {
            return Byte.valueOf(this.zzi);
        }
        if (i2 == 2) {
            Object[] objArr = {"", "", "", AccountState.verifier, "", ""};
            return zzeh.zzS(zzb, "", objArr);
        } else if (i2 == 3) {
            return new BarcodeFormatInfo();
        } else {
            if (i2 != 4) {
                if (i2 != 5) {
                    this.zzi = obj == null ? (byte) 0 : 1;
                    return null;
                }
                return zzb;
            }
            return new BarcodeBuilder(zzb);
        }
    }
}
