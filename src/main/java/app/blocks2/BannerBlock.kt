/*
 * Parcelable holder for one banner: a required title, optional text, colours and button, and an
 * analytics map. BlockParser(0) builds it from JSON.
 */
package app.blocks2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal class BannerBlock(
    val title: String,
    val description: String?,
    val backdropLabel: String?,
    val textColor: String?,
    val bgColor: String?,
    val button: LabelData?,
    val analyticsData: Map<String, String>
) : Parcelable, AnalyticsSource {

    companion object {
        @JvmField
        val DEFAULT_FACTORY = BlockParser(0)
    }
}
