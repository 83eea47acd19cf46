/*
 * zzeb subclass that hands its zzeh to super; several barcode classes return one from zzg for code
 * 5.
 */
package barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;

public final class BarcodeBuilder extends zzeb {
    public BarcodeBuilder(zzeh zzeh) {
        super(zzeh);
    }
}
