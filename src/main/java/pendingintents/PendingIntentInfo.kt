package pendingintents

/** The second name ParcelFactory gives PendingIntentData (its class loader and array type for kind 1). */
typealias PendingIntentInfo = PendingIntentData
