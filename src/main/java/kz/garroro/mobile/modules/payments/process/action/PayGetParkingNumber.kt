/*
 * Asks the server for a parking number for a payment service at a given pair of coordinates. call
 * packs its arguments into a private Request, and server.sendMessage sends that request's action
 * name together with the JSON body built by toJSObject. The reply JSON is then turned into a
 * Response by Response.READER and delivered through the returned DeferredResult.
 */
package kz.garroro.mobile.modules.payments.process.action

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

internal object PayGetParkingNumber {

    /**
     * Returns at once without waiting for the reply; callers get the parsed Response later through
     * the DeferredResult.
     */
    fun call(
        serviceId: String,
        serviceParameterId: String,
        coordX: Double,
        coordY: Double
    ): DeferredResult<Response> {
        return server.sendMessage(
            message = Request(
                serviceId = serviceId,
                serviceParameterId = serviceParameterId,
                coordinateX = coordX,
                coordinateY = coordY
            ),
            reader = Response.READER
        )
    }

    private class Request(
        val serviceId: String,
        val serviceParameterId: String,
        val coordinateX: Double,
        val coordinateY: Double
    ) : ClientMessage {
        override val action: String = "PAY_GET_PARKING_NUMBER"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("serviceId", serviceId)
                putString("serviceParameterId", serviceParameterId)
                // The JSON keys are coordX and coordY, even though the fields are named
                // coordinateX and coordinateY.
                putDouble("coordX", coordinateX)
                putDouble("coordY", coordinateY)
            }
        }
    }

    class Response(
        val number: String,
        val title: String,
        val description: String?
    ) {

        companion object {
            /**
             * The number and the title are read with getString, while the description is read with
             * getStringOpt into a nullable field.
             */
            val READER: (JSObject) -> Response = {
                Response(
                    number = it.getString("parkingNumber"),
                    title = it.getString("parkingItemTitle"),
                    description = it.getStringOpt("parkingItemDescription")
                )
            }
        }
    }
}
