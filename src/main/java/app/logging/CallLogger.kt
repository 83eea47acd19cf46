@file:JvmName("CallLogger")

package app.logging

import kz.garroro.mobile.common.Log

/** The calls module's log, under the "feature_call" tag its logger holder (FeatureCallHolder) names. */
val callLogger: Log = Log("feature_call")
