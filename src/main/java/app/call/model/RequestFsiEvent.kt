/*
 * CallEvent named RequestFsi whose only added state is the request data.
 */
package app.call.model

class RequestFsiEvent(val fsiData: CallFsiRequestData) : CallEvent("RequestFsi")
