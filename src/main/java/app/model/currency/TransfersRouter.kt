/*
 * Routes transfer deep links to mini-app actions and also holds small no-op implementations of
 * several callback interfaces. buildRoute reads the transfers mini-app config and the labels'
 * feature list from the shared component and derives redesign flags from them. It then picks an
 * action by the link's last path segment, or falls back to a general mini-app route. On the
 * instance side, a type code set at construction selects what zza() returns, and selectModule
 * prefers a remote module version over a local one. The face check and extractor callbacks do
 * nothing, except that track returns a discarding output.
 */
package app.model.currency

import app.model16.TransferAnalyticsData
import android.content.Context
import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzoa
import com.google.android.gms.internal.measurement.zzog
import com.google.android.gms.internal.measurement.zzoh
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpe
import com.google.android.gms.internal.measurement.zzpl
import app.supplier.Component
import app.chat.model2.DeepLink2
import app.model4.Feature
import app.di4.ComponentHolder
import app.json.JsonUtils
import app.facecheck3.ComponentHolder as ComponentHolderLabels
import app.facecheck.listener.FaceCheckListener
import org.json.JSONObject
import androidx.media3.extractor.ExtractorOutput as ChannelManager
import androidx.media3.extractor.DiscardingTrackOutput as EmptyTrackOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import app.parcels.AuthTransferMiniAppAction
import app.parcels.NamedRoute
import app.parcels.ReceiptTransferAction
import app.parcels.TransferMiniAppAction
import app.parcels.TransferSearchAction
import app.parcels.TransfersMiniAppRoute
import app.fetch.Action
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult as VersionSelection
import featureflags.isFeatureEnabled
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy as ResourceSource
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions as VersionProvider
import thumbnails.ThumbnailBitmapTask

public class TransfersRouter : FaceCheckListener, ResourceSource, ChannelManager, Component {

    companion object {

        @JvmStatic
        fun findByCode(code: String?): Action {
            // Unknown codes, and a missing one (null: the scan dialog without its type argument), fall back to BARCODE rather than failing.
            val item = Action.entries.firstOrNull { it.code == code }
            return item ?: Action.BARCODE
        }

        @JvmStatic
        fun buildRoute(deepLink: DeepLink2?, analyticsData: TransferAnalyticsData?): NamedRoute {
            val componentAppConfigApi = ComponentHolder.getComponent().appConfigManager

            val str = "transfersMiniapp"
            val miniAppConfig: JSONObject? =
                componentAppConfigApi.getMiniAppConfig("transfersMiniapp")
            var features: Iterable<Feature>? = null
            if (miniAppConfig != null) {
                // When the mini-app has no config, features stays null and neither section can
                // count as redesigned.
                features = JsonUtils.wrapJson(miniAppConfig).getList("features", Feature.factory)
            }
            val componentHolderLabels =
                ComponentHolder.getComponent().labels as ComponentHolderLabels
            @Suppress("UNCHECKED_CAST")
            val list = componentHolderLabels.getLocalizedLabels() as List<Feature>?
            val mainFeature: Feature? = list?.firstOrNull { it.name == "transfersRedesignMain" }
            // mainFeature is null when the labels list is missing or has no entry of that name,
            // and it is passed to isFeatureEnabled as is.
            val isRedesignEnabled = isFeatureEnabled(mainFeature)

            // A section is redesigned only when its own feature exists and the main redesign is on
            val lastPathSegment: String? = deepLink?.uri?.lastPathSegment
            // Any other segment, or a null link or segment, gives false. For example
            // "own-accounts" with transfersRedesignOwn present and the main redesign on gives
            // true.
            val isSectionRedesigned = when (lastPathSegment) {
                "own-accounts" ->
                    features?.firstOrNull { it.name == "transfersRedesignOwn" } != null && isRedesignEnabled
                "garroro-client" ->
                    features?.firstOrNull { it.name == "transfersRedesignGarroroClient" } != null && isRedesignEnabled
                else -> false
            }

            val lastPathSegment2: String? = deepLink?.uri?.lastPathSegment
            if (deepLink != null && lastPathSegment2 != null) {
                when (lastPathSegment2) {
                    "validate" -> return TransferMiniAppAction(str, deepLink.toString(), "transfers", analyticsData)
                    "search" -> {
                        // Uses the text parameter if present and otherwise takes the first query
                        // parameter value; with no parameters the query is null. For a search link
                        // with text=abc, the action gets "abc".
                        val queryParameter: String? = deepLink.getQueryParameter("text")
                            ?: deepLink.queryParameters.values.firstOrNull()
                        return TransferSearchAction(queryParameter, str, "transfers", isRedesignEnabled)
                    }
                    "process" -> return AuthTransferMiniAppAction(str, deepLink.toString(), "transfers", analyticsData)
                    "receipt" -> return ReceiptTransferAction(deepLink.toString(), str, "transfers", isRedesignEnabled)
                }
            }

            // Reached for a null link, a null segment, or any segment other than the four above.
            // The experiment is null when no main feature was found.
            return TransfersMiniAppRoute(
                deepLink,
                analyticsData,
                str,
                "transfers",
                isRedesignEnabled,
                mainFeature?.experiment,
                isSectionRedesigned
            )
        }
    }
    val type: Int
    constructor(type: Int) {
        this.type = type
    }
    public override fun onSuccess() {
    }
    public override fun track(id: Int, trackType: Int): TrackOutput {
        // Each call returns a new discarding output, so track data is dropped instead of throwing.
        return EmptyTrackOutput()
    }

    public override fun onFailure(exception: Exception) {

    }

    public override fun onResult(visionImageWrapper: ThumbnailBitmapTask) {
    }

    public override fun zza(): Any? {
        // Codes 8 to 20 pick distinct getters, and any other code takes the final branch. Results
        // for codes 11, 15, 16 and 18 are converted to Int.
        return when (type) {
            in 8..12 -> when (type) {
                8 -> zzoy.zzc()
                9 -> zzpe.zzb()
                10 -> zznu.zzbl()
                11 -> zznu.zzy().toInt()
                else -> zznu.zzv()
            }

            13 -> zzoa.zza()
            14 -> zznu.zzx()
            in 15..17 -> when (type) {
                15 -> zznu.zzl().toInt()
                16 -> zznu.zzq().toInt()
                else -> zznu.zzbm()
            }

            18 -> zznu.zzo().toInt()
            19 -> zzoh.zzd()
            20 -> zzog.zzc()
            else -> zzpl.zza()
        }
    }


    override fun selectModule(context: Context, name: String, provider: VersionProvider): VersionSelection {
        val result: VersionSelection = VersionSelection()

        // The remote lookup runs first with its flag set to true, and a nonzero remote version
        // selects 1 without ever reading the local version. Otherwise a nonzero local version
        // selects -1, and when both are 0 the selection keeps its initial value. For example,
        // remote 0 and local 5 give localVersion 5 and selection -1.
        result.remoteVersion = provider.zzb(context, name, true)
        if (result.remoteVersion != 0) {
            result.selection = 1
        } else {
            result.localVersion = provider.zza(context, name)
            if (result.localVersion != 0) {
                result.selection = -1
            }
        }

        return result
    }

    override fun seekMap(seekMap: SeekMap) {
    }

    override fun endTracks() {
    }

}
