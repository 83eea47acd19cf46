package barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

/**
 * The lite message that {@link ItemsBuilder} builds: a repeated list of {@link Dimensions}.
 * Written from its caller (ItemsBuilder.setDimensions); its schema strings are left empty as in the
 * sibling messages of this package (BarcodeList, Dimensions).
 */
public final class EventRepository extends zzeh implements zzfn {
    private static final EventRepository zzb;
    private zzeo zzd = zzeh.zzP();

    static {
        EventRepository eventRepository = new EventRepository();
        zzb = eventRepository;
        zzeh.zzV(EventRepository.class, eventRepository);
    }

    /** Replaces the item at {@code i} with {@code dimensions}, copying the list first if it is frozen. */
    public static void setDimensions(EventRepository eventRepository, int i, Dimensions dimensions) {
        dimensions.getClass();
        zzeo zzeoVar = eventRepository.zzd;
        if (!zzeoVar.zzc()) {
            eventRepository.zzd = zzeh.zzQ(zzeoVar);
        }
        eventRepository.zzd.set(i, dimensions);
    }

    public final Object zzg(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    return i2 != 5 ? null : zzb;
                }
                return new ItemsBuilder(zzb);
            }
            return new EventRepository();
        }
        Object[] objArr = {"", Dimensions.class};
        return zzeh.zzS(zzb, "", objArr);
    }
}
