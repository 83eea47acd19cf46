package timechange

/**
 * The time-changed broadcast receiver under the name the merged providers read it by: the
 * ServerTimeReceiver, whose onReceive logs through ComponentProvider(11) (= providers2.ActionType
 * kind 11, "TimeChangedBroadcastReceiver onReceive", which touches this class first).
 */
typealias TimeChangeReceiver = serverTime.ServerTimeReceiver
