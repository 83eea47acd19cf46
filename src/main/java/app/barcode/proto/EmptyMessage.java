/*
 * Declares a message class with no instance fields, driven through zzg's numbered requests. The
 * static block creates the one shared default instance and passes it with the class to zzeh.zzV
 * before zzg can return it or wrap it.
 */
package app.barcode.proto;

import barcode.BarcodeBuilder;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class EmptyMessage extends zzeh implements zzfn {
    private static final EmptyMessage DEFAULT_INSTANCE;

    public EmptyMessage() {
    }

    static {
        EmptyMessage defaultInstance = new EmptyMessage();
        DEFAULT_INSTANCE = defaultInstance;
        zzeh.zzV(EmptyMessage.class, defaultInstance);
    }

    @Override
    public final Object zzg(int i, Object input, Object extra) {
        // i is shifted down by one, so requests 1 and 3 to 6 are answered, and 2 or any other
        // value returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzeh.zzS(DEFAULT_INSTANCE, "", null);
            case 3:
                return new EmptyMessage();
            case 4:
                return new BarcodeBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
