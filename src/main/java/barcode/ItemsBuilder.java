/*
 * Builder whose setDimensions calls zzm, then passes the index and the Dimensions to
 * EventRepository.setDimensions on the message in zza, which must be an EventRepository.
 */
package barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;

public final class ItemsBuilder extends zzeb {
    public final void setDimensions(int i, Dimensions dimensions) {
        zzm();
        EventRepository.setDimensions((EventRepository) this.zza, i, dimensions);
    }

    public ItemsBuilder(zzeh zzeh) {
        super(zzeh);
    }
}
