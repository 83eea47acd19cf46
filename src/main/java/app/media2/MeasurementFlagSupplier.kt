package app.media2

import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzob
import com.google.android.gms.internal.measurement.zzot
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpl
import com.google.android.gms.internal.measurement.zzpq

/**
 * The Play services measurement flag suppliers that R8 merged into ProfileAdapter (types 9-20 and
 * the last flag for any other type), with the two empty callbacks (an ignored intent and a lookup
 * that finds nothing), split out as they stood there. No project file builds them. The three
 * interfaces stay together as ProfileAdapter had them: no project file declares w6.c_2, z7.i_2 or
 * z7.C_2, so which of them each member belongs to is not known.
 */
class MeasurementFlagSupplier(val type: Int) : w6.c_2, z7.i_2, z7.C_2 {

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

    override fun c(intent: Any?) {
    }

    override fun m(key: String, type: String): String? {
        return null
    }
}
