package barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeBuilder extends zzeb implements zzfn {
    public BarcodeBuilder(zzeh zzeh) {
        super(zzeh);
    }
}
