/*
 * Acts as a module version policy for Google Play services dynamite modules, as a Component whose
 * value depends on valueType, and as a builder of barcode specs. selectModule prefers a module
 * present on the device over a remote one. zza dispatches on valueType. encode packs the contents,
 * the two size arguments and the error correction level into a QrCodeSpec.
 */
package app.banner5

import android.content.Context
import android.os.Looper
import app.fetch.QrCodeSpec
import app.keys2.ParcelHelpers
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult as VersionSelection
import app.supplier.Component
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy as VersionSelector
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions as VersionSource
import com.google.android.gms.internal.measurement.zznp
import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpl
import com.google.android.gms.internal.measurement.zzpr
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

class BarcodeFactory(val valueType: Int) : VersionSelector, Component {
    /**
     * The local copy wins: a nonzero local version sets selection to -1, and the remote version is
     * never queried. Only when there is no local copy is the remote version looked up, which sets
     * selection to 1 if one exists. Otherwise selection keeps its default.
     */
    override fun selectModule(context: Context, s: String, versions: VersionSource): VersionSelection {
        val result = VersionSelection().apply {
            localVersion = versions.zza(context, s)
            if (localVersion != 0) {
                selection = -1
            } else {
                remoteVersion = versions.zzb(context, s, true)
                if (remoteVersion != 0) {
                    selection = 1
                }
            }
        }
        return result
    }

    override fun zza(): Any? {
        // The values for 9 and 15 are converted to Int. Any valueType outside 8 to 19 falls
        // through to the last branch.
        return when (valueType) {
            8 -> zzoy.zzd()
            9 -> zznu.zzar().toInt()
            10 -> zznu.zzbg()
            11 -> zznu.zzaa()
            12 -> zznu.zzs()
            13 -> zznu.zzav()
            14 -> zznp.zzb()
            15 -> zznu.zzj().toInt()
            16 -> zznu.zzbh()
            17 -> zznu.zzbj()
            18 -> zznu.zzbo()
            19 -> zzpr.zza()
            else -> zzpl.zzc()
        }
    }

    /**
     * Builds a CODE_128 barcode spec for the contents
     */
    fun encode(
        contents: String,
        i1: Int,
        i2: Int,
        errorCorrectionLevel: ErrorCorrectionLevel
    ): QrCodeSpec {
        // convert the format from string to enum
        val barcodeFormat = try {
            // If the lookup throws, the error is reported and the CODE_128 constant is used
            // anyway, so the returned spec does not change either way.
            BarcodeFormat.valueOf("CODE_128")
        } catch (ex: Exception) {
            ParcelHelpers.wrapClassOf(this).onError(Exception("MatrixCode unexpected format CODE_128"))
            BarcodeFormat.CODE_128
        }

        return QrCodeSpec(contents, barcodeFormat, i1, i2, errorCorrectionLevel)
    }

    public companion object {
        /**
         * Compares the calling thread's looper with the main looper. A thread without a looper
         * gets null from myLooper, so the result is false.
         */
        @JvmStatic
        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    }
}
