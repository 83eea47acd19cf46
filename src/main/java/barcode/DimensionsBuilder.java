/*
 * Builder for Dimensions. Each setter calls zzm, then writes through the matching static setter
 * into the message held in zza, which must be a Dimensions or the cast throws.
 */
package barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;

public final class DimensionsBuilder extends zzeb {
    public final void setWidth(int i) {
        zzm();
        Dimensions.setWidth(i, (Dimensions) this.zza);
    }

    public final void setHeight(int i) {
        zzm();
        Dimensions.setHeight(i, (Dimensions) this.zza);
    }

    public DimensionsBuilder(zzeh zzeh) {
        super(zzeh);
    }
}
