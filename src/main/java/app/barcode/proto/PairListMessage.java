/*
 * Message class holding two zzeo list fields, first_ and second_. Every instance gets both lists
 * from zzeh.zzP() in its constructor, including the default built in the static block. That
 * default is handed to zzeh.zzV, and zzg serves the same numbered requests as the other message
 * classes.
 */
package app.barcode.proto;

import barcode.BarcodeBuilder;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class PairListMessage extends zzeh implements zzfn {
    private static final PairListMessage DEFAULT_INSTANCE;
    private zzeo first_;
    private zzeo second_;

    public PairListMessage() {
        zzeo emptyProtobufList = zzeh.zzP();
        this.first_ = emptyProtobufList;
        this.second_ = zzeh.zzP();
    }

    static {
        PairListMessage defaultInstance = new PairListMessage();
        DEFAULT_INSTANCE = defaultInstance;
        zzeh.zzV(PairListMessage.class, defaultInstance);
    }

    @Override
    public final Object zzg(int i, Object input, Object extra) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The array names RootMessage.class twice, once after each of two string entries,
                // matching the count of list fields.
                Object[] objects = {"", RootMessage.class, "", RootMessage.class};
                return zzeh.zzS(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new PairListMessage();
            case 4:
                return new BarcodeBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
