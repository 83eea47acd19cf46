package password.pdc

import clientinfo.ClientInfo
import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd
import com.google.android.gms.internal.mlkit_vision_barcode.zzrs
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe
import com.google.android.gms.internal.mlkit_vision_barcode.zzwo
import com.google.android.gms.internal.mlkit_vision_barcode.zzws

/**
 * The logging event supplier that R8 merged into DelegateWrapper (ML Kit barcode's install logging
 * event: thick or thin client and the delegate's details), split out as it stood there. No file builds
 * it over those details; it stands on copies of ML Kit internals that are not built, so it stays listed.
 */
class BarcodeLoggingEventSupplier(@JvmField val delegate: Any?) : zzwo {

    override fun zza(): zzwe {
        val event = zzrd()
        // The event type follows whether the client is thick or thin.
        event.zze(if (ClientInfo.isThickClient()) zzra.TYPE_THICK else zzra.TYPE_THIN)
        val details = zzrs()
        details.zzb(delegate as zzrb)
        event.zzh(details.zzc())
        return zzws.zzf(event)
    }
}
