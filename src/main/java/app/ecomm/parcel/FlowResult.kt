package app.ecomm.parcel

import android.os.Parcelable

/**
 * What the e-commerce check screen hands back to its flow under the "result" key: the transfer
 * response ([PayloadResult]) or that it is still processing ([ProcessingResult]).
 */
abstract class FlowResult : Parcelable
