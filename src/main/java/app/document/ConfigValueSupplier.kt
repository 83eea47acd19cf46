/*
 * Supplies a value picked by an integer kind and rewrites text through a fixed table of character
 * substitutions. The kind is set at construction, and zza dispatches on it to one of several
 * static calls. The companion maps a string code to a DocumentType and falls back to PDF.
 */
package app.document

import android.content.Context

import com.google.android.gms.internal.measurement.zzno
import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzog
import com.google.android.gms.internal.measurement.zzoh
import com.google.android.gms.internal.measurement.zzon
import com.google.android.gms.internal.measurement.zzot
import com.google.android.gms.internal.measurement.zzpk
import com.google.android.gms.internal.measurement.zzpl

import app.strings.StringResolver

import app.supplier.Component

class ConfigValueSupplier(val kind: Int): StringResolver, Component {

    companion object {
        @JvmStatic
        fun fromCode (code: String) = DocumentType.entries.firstOrNull {
            it.code == code
        } ?: DocumentType.PDF
    }

    // Replaces Kazakh-specific Cyrillic letters with their closest Russian counterparts.
    override fun resolveString(context: Context, text: String): String {
        // Each pair is applied in turn to the running result with case-sensitive matching. No
        // replacement value is also a key, so the order of the pairs does not change the outcome.
        var result = text
        mapOf(
            "\u049a" to "\u041a",
            "\u049b" to "\u043a",
            "\u04d8" to "\u0410",
            "\u04d9" to "\u0430",
            "\u0492" to "\u0413",
            "\u0493" to "\u0433",
            "\u04a2" to "\u041d",
            "\u04a3" to "\u043d",
            "\u04e8" to "\u041e",
            "\u04e9" to "\u043e",
            "\u04b0" to "\u0423",
            "\u04b1" to "\u0443",
            "\u04ae" to "\u0423",
            "\u04af" to "\u0443",
            "\u04ba" to "\u0425",
            "\u04bb" to "\u0445",
            "\u0406" to "\u0418",
            "\u0456" to "\u0438"
        ).forEach { (original, replacement) ->
            result = result.replace(original, replacement, false)
        }
        return result
    }

    /**
     * Codes 8 through 20 each select one static call, and 10, 14, 15 and 18 convert their result
     * with toInt. Any other kind, for example 0 or 21, takes the final branch.
     */
    override fun zza(): Any? {
        return when(kind) {
            8 -> zzon.zza()
            9 -> zzpk.zza()
            10 -> zznu.zzaw().toInt()
            11 -> zznu.zzae()
            12 -> zznu.zzba()
            13 -> zznu.zzw()
            14 -> zznu.zzh().toInt()
            15 -> zzot.zzc().toInt()
            16 -> zzno.zza()
            17 -> zznu.zzf()
            18 -> zznu.zzah().toInt()
            19 -> zzoh.zzc()
            20 -> zzog.zzb()
            else -> zzpl.zzd()
        }
    }
}
