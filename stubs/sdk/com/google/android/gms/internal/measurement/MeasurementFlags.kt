/*
 * Stand-in for the flag accessors of Google Analytics for Firebase (play-services-measurement), whose
 * internal classes R8 merged into the app's dispatch lambdas. Only the called members; every flag reads
 * its off value (false, 0): nothing is measured and nothing is sent.
 */
@file:Suppress("ClassName", "FunctionName")

package com.google.android.gms.internal.measurement

object zzno {
    @JvmStatic fun zza(): Boolean = false
}

object zznp {
    @JvmStatic fun zzb(): Boolean = false
}

object zznu {
    @JvmStatic fun zza(): Boolean = false
    @JvmStatic fun zzc(): Long = 0L
    @JvmStatic fun zze(): Boolean = false
    @JvmStatic fun zzf(): Boolean = false
    @JvmStatic fun zzg(): Boolean = false
    @JvmStatic fun zzh(): Long = 0L
    @JvmStatic fun zzi(): Long = 0L
    @JvmStatic fun zzj(): Long = 0L
    @JvmStatic fun zzk(): Long = 0L
    @JvmStatic fun zzl(): Long = 0L
    @JvmStatic fun zzm(): Long = 0L
    @JvmStatic fun zzn(): Long = 0L
    @JvmStatic fun zzo(): Long = 0L
    @JvmStatic fun zzp(): Long = 0L
    @JvmStatic fun zzq(): Long = 0L
    @JvmStatic fun zzr(): Boolean = false
    @JvmStatic fun zzs(): Boolean = false
    @JvmStatic fun zzt(): Boolean = false
    @JvmStatic fun zzv(): Boolean = false
    @JvmStatic fun zzw(): Boolean = false
    @JvmStatic fun zzx(): Boolean = false
    @JvmStatic fun zzy(): Long = 0L
    @JvmStatic fun zzz(): Long = 0L
    @JvmStatic fun zzaa(): Boolean = false
    @JvmStatic fun zzab(): Boolean = false
    @JvmStatic fun zzac(): Boolean = false
    @JvmStatic fun zzad(): Boolean = false
    @JvmStatic fun zzae(): Boolean = false
    @JvmStatic fun zzah(): Long = 0L
    @JvmStatic fun zzai(): Boolean = false
    @JvmStatic fun zzak(): Boolean = false
    @JvmStatic fun zzal(): Boolean = false
    @JvmStatic fun zzam(): Boolean = false
    @JvmStatic fun zzan(): Boolean = false
    @JvmStatic fun zzao(): Long = 0L
    @JvmStatic fun zzap(): Long = 0L
    @JvmStatic fun zzar(): Long = 0L
    @JvmStatic fun zzas(): Long = 0L
    @JvmStatic fun zzat(): Long = 0L
    @JvmStatic fun zzau(): Long = 0L
    @JvmStatic fun zzav(): Boolean = false
    @JvmStatic fun zzaw(): Long = 0L
    @JvmStatic fun zzay(): Long = 0L
    @JvmStatic fun zzaz(): Boolean = false
    @JvmStatic fun zzba(): Boolean = false
    @JvmStatic fun zzbc(): Boolean = false
    @JvmStatic fun zzbd(): Boolean = false
    @JvmStatic fun zzbe(): Boolean = false
    @JvmStatic fun zzbf(): Boolean = false
    @JvmStatic fun zzbg(): Boolean = false
    @JvmStatic fun zzbh(): Boolean = false
    @JvmStatic fun zzbi(): Boolean = false
    @JvmStatic fun zzbj(): Boolean = false
    @JvmStatic fun zzbk(): Boolean = false
    @JvmStatic fun zzbl(): Boolean = false
    @JvmStatic fun zzbm(): Boolean = false
    @JvmStatic fun zzbn(): Boolean = false
    @JvmStatic fun zzbo(): Boolean = false
}

object zznv {
    @JvmStatic fun zza(): Long = 0L
}

object zzoa {
    @JvmStatic fun zza(): Boolean = false
}

object zzob {
    @JvmStatic fun zzb(): Boolean = false
}

object zzog {
    @JvmStatic fun zzb(): Boolean = false
    @JvmStatic fun zzc(): Boolean = false
}

object zzoh {
    @JvmStatic fun zzb(): Boolean = false
    @JvmStatic fun zzc(): Boolean = false
    @JvmStatic fun zzd(): Boolean = false
}

object zzom {
    @JvmStatic fun zza(): Boolean = false
}

object zzon {
    @JvmStatic fun zza(): Boolean = false
}

object zzos {
    @JvmStatic fun zza(): Boolean = false
}

object zzot {
    @JvmStatic fun zza(): Boolean = false
    @JvmStatic fun zzc(): Long = 0L
    @JvmStatic fun zzd(): Boolean = false
    @JvmStatic fun zze(): Boolean = false
    @JvmStatic fun zzf(): Boolean = false
}

object zzoy {
    @JvmStatic fun zzc(): Boolean = false
    @JvmStatic fun zzd(): Boolean = false
    @JvmStatic fun zzf(): Boolean = false
    @JvmStatic fun zzg(): Boolean = false
    @JvmStatic fun zzh(): Boolean = false
    @JvmStatic fun zzi(): Boolean = false
    @JvmStatic fun zzj(): Boolean = false
    @JvmStatic fun zzk(): Boolean = false
}

object zzoz {
    @JvmStatic fun zza(): Boolean = false
}

object zzpe {
    @JvmStatic fun zzb(): Boolean = false
}

object zzpf {
    @JvmStatic fun zzb(): Boolean = false
}

object zzpk {
    @JvmStatic fun zza(): Boolean = false
}

object zzpl {
    @JvmStatic fun zza(): Boolean = false
    @JvmStatic fun zzb(): Boolean = false
    @JvmStatic fun zzc(): Boolean = false
    @JvmStatic fun zzd(): Boolean = false
    @JvmStatic fun zze(): Boolean = false
    @JvmStatic fun zzg(): Boolean = false
}

object zzpq {
    @JvmStatic fun zzb(): Boolean = false
}

object zzpr {
    @JvmStatic fun zza(): Boolean = false
}
