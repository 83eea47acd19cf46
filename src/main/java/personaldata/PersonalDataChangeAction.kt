/*
 * Routes a personal data change request, arriving through an optional deep link, to the entrance
 * dialog. The route keeps the source link, an analytic name and a target name; getMiniAppName
 * returns the analytic name and getName returns the target name. navigate turns the link's query
 * parameters into analytics data and opens the dialog with AuthType.PersonalDataChange.
 * writeToParcel saves the three constructor values in order.
 */
package personaldata

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DeepLink2 as DeepLink
import app.event.AuthType
import app.event.EntranceAnalyticsData
import app.flow.async.BaseActivity
import app.model4.EnablableItem
import app.sheet.resolvePresentMode
import analytics9.TargetAnalyticData
import entrance2.EntranceDialogs
import miniapp.core.MiniAppRoute
import queryparams.buildAnalyticsParams
import queryparams.parseAuthFlows

class PersonalDataChangeAction(val source: DeepLink?, val analyticName: String?, val targetName: String) : MiniAppRoute(analyticName, source) {

    /**
     * The present mode is resolved from the source link and the given callback, with null as the
     * second argument.
     */
    override fun prepareCallback(callback: EnablableItem?): EnablableItem? =
            resolvePresentMode(source, null, callback)

    override fun getMiniAppName(): String? {
        return analyticName
    }

    /**
     * Copied from targetName once at construction and returned by getName.
     */
    val targetLabel: String = targetName
    override fun getName(): String {
        return targetLabel
    }

    override fun navigate(
            caller: Activity,
            finish: Boolean,
            callback: EnablableItem?,
            analyticData: TargetAnalyticData,
            extras: Bundle?
    ) {
        // Only a BaseActivity can host the entrance dialog
        val activity = caller as? BaseActivity ?: return
        // When there is no source or it has no query parameters, the params in analyticData are
        // replaced by an empty map and analyticsEvents is null. Otherwise the params are built
        // from startedFrom and the link's parameters, and the auth flows are parsed from those
        // same parameters.
        EntranceDialogs.showEntranceDialog(
                activity,
                null,
                entranceAnalyticsData = EntranceAnalyticsData(
                        targetAnalyticData = analyticData.copy(params = source?.queryParameters?.let { params ->
                            buildAnalyticsParams(analyticData.startedFrom, params)
                        } ?: mapOf()),
                        analyticsEvents = source?.queryParameters?.parseAuthFlows()
                ),
                miniAppType = AuthType.PersonalDataChange
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The source may be null, in which case writeParcelable writes a null marker instead of
        // the link.
        dest.writeParcelable(source, flags)
        dest.writeString(analyticName)
        dest.writeString(targetName)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalDataChangeAction> = PersonalDataChangeActionCreator()
    }

}
