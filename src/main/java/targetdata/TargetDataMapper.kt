package targetdata

import analytics9.TargetAnalyticData

/** Turns a flow's target analytics data into the params map events carry (widgets.SwitchLambda kind 2). */
object TargetDataMapper {

    /** The data's params ([TargetAnalyticData.toMap]), or null when there is no data. */
    @JvmStatic
    fun toParams(data: TargetAnalyticData?): Map<String, Any?>? = data?.toMap()
}
