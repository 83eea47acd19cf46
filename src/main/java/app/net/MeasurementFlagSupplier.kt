package app.net

import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzoh
import com.google.android.gms.internal.measurement.zzom
import com.google.android.gms.internal.measurement.zzot
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpl
import app.supplier.Component

/**
 * Play measurement's flag suppliers (kinds 8 to 20, the rest the else flag) that R8 merged into AppUtils,
 * split out as they stood there after AppUtils' Component was joined to app.supplier.Component (zza for the
 * decompiled getValue, made-up kotlin.coroutines.f_2 dropped), as its twins ConfigValueSupplier, TransfersRouter and
 * BarcodeFactory implement the same flag role. No project file reads AppUtils as a flag supplier (its one builder,
 * TransferHelpers.formatMessage, builds kind 5 and calls only resolveString), so it stays listed.
 */
class MeasurementFlagSupplier(private val kind: Int) : Component {

    /**
     * Only 8 through 20 have their own branch; every other kind, including those below 8, falls to
     * the else branch.
     */
    override fun zza(): Any? = when (kind) {
        8  -> zzoy.zzi()
        9  -> zzom.zza()
        10 -> zznu.zzk().toInt()
        11 -> zznu.zzz().toInt()
        12 -> zznu.zzan()
        13 -> zznu.zzam()
        14 -> zznu.zzm().toInt()
        15 -> zzot.zza()
        16 -> zznu.zzak()
        17 -> zznu.zzbf()
        18 -> zznu.zzp().toInt()
        19 -> zzoh.zzb()
        20 -> zzoy.zzf()
        else -> zzpl.zzb()
    }
}
