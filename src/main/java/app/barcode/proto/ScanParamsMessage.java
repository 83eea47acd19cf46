/*
 * Message class with six fields, four of them with non-zero starting values: threshold_ 0.75,
 * enabled_ true, zoomLevel_ 1 and detectorOptions_ from zzdf.zzb. cameraConfig_ starts null and
 * bitField0_ starts at 0. The static block builds the default instance through the same
 * constructor, so it carries these values too; zzg returns that default, new instances, or a
 * BarcodeBuilder around it.
 */
package app.barcode.proto;

import barcode.BarcodeBuilder;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhk;

public final class ScanParamsMessage extends zzeh implements zzfn {
    private static final ScanParamsMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private zzhk cameraConfig_;
    private boolean enabled_;
    private float threshold_;
    private zzdf detectorOptions_ = zzdf.zzb;
    private int zoomLevel_ = 1;

    public ScanParamsMessage() {
        // The field initializers for detectorOptions_ and zoomLevel_ run before this body, so all
        // four starting values are set once construction ends.
        this.threshold_ = 0.75f;
        this.enabled_ = true;
    }

    static {
        ScanParamsMessage defaultInstance = new ScanParamsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        zzeh.zzV(ScanParamsMessage.class, defaultInstance);
    }

    @Override
    public final Object zzg(int i, Object input, Object extra) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", "", "", ""};
                return zzeh.zzS(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ScanParamsMessage();
            case 4:
                return new BarcodeBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
