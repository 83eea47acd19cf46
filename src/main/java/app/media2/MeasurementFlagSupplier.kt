package app.media2

import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzob
import com.google.android.gms.internal.measurement.zzot
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpl
import com.google.android.gms.internal.measurement.zzpq

/**
 * The Play services measurement flag suppliers that R8 merged into ProfileAdapter (types 9-20 and
 * the last flag for any other type), split out as they stood there. No project file builds them.
 */
class MeasurementFlagSupplier(val type: Int) : z7.i_2 {

    /**
     * Returns a value chosen by the type given at construction; any type not listed, including 0
     * through 8, falls to the last branch.
     */
    override fun zza(): Any? {
        return when (type) {
            9 -> zzoy.zzj()
            10 -> zznu.zzat().toInt()
            11 -> zzob.zzb()
            12 -> zznu.zzab()
            13 -> zznu.zze()
            14 -> zznu.zzay().toInt()
            15 -> zzot.zze()
            16 -> zznu.zzn().toInt()
            17 -> zznu.zzbk()
            18 -> zznu.zzbd()
            19 -> zznu.zzbn()
            20 -> zzpq.zzb()
            else -> zzpl.zzg()
        }

    }
}
