/*
 * Message class whose instance state is an Object payload_ and an int payloadCase_, neither used
 * here beyond that initial value. The static block passes the default instance to zzeh.zzV. zzg's
 * request 3 hands zzS the EmptyMessage, FlagMessage and ScanParamsMessage classes.
 */
package app.barcode.proto;

import barcode.BarcodeBuilder;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class RootMessage extends zzeh implements zzfn {
    private static final RootMessage DEFAULT_INSTANCE;
    private Object payload_;
    /**
     * Starts at 0 for every new instance, the default included, since the constructor leaves it
     * alone.
     */
    private int payloadCase_ = 0;

    public RootMessage() {
    }

    static {
        RootMessage defaultInstance = new RootMessage();
        DEFAULT_INSTANCE = defaultInstance;
        zzeh.zzV(RootMessage.class, defaultInstance);
    }

    @Override
    public final Object zzg(int i, Object input, Object extra) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", EmptyMessage.class, FlagMessage.class, ScanParamsMessage.class};
                return zzeh.zzS(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new RootMessage();
            case 4:
                return new BarcodeBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
