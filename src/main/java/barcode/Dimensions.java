/*
 * A zzeh subclass holding a width and a height, with presence bits kept in zzd. Setting the width
 * sets bit 1 and setting the height sets bit 2, so starting from 0, setting both leaves zzd at 3.
 * The values change only through the static setters, which DimensionsBuilder calls, and are read
 * through getWidth and getHeight.
 */
package barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class Dimensions extends zzeh implements zzfn {
    private static final Dimensions zzb;
    private int zzd;
    private int zze;
    private int zzf;
    private byte zzg = 2;

    static {
        Dimensions dimensions = new Dimensions();
        zzb = dimensions;
        zzeh.zzV(Dimensions.class, dimensions);
    }

    /**
     * The cast expects zzG to produce a DimensionsBuilder, the builder type that zzg returns for
     * code 5.
     */
    public static DimensionsBuilder newBuilder() {
        return (DimensionsBuilder) zzb.zzG();
    }

    public static void setHeight(int i, Dimensions dimensions) {
        dimensions.zzd |= 2;
        dimensions.zzf = i;
    }

    public static void setWidth(int i, Dimensions dimensions) {
        dimensions.zzd |= 1;
        dimensions.zze = i;
    }

    public final int getWidth() {
        return this.zze;
    }

    public final int getHeight() {
        return this.zzf;
    }

    /**
     * Works like the other barcode classes, except that code 5 returns a DimensionsBuilder instead
     * of a BarcodeBuilder.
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
            return new Dimensions();
        } else {
            if (i2 != 4) {
                if (i2 != 5) {
                    this.zzg = obj == null ? (byte) 0 : 1;
                    return null;
                }
                return zzb;
            }
            return new DimensionsBuilder(zzb);
        }
    }
}
