/*
 * Lists the states a location-backed field can be in: loading, loaded with a number, title and
 * description, failed, canceled or permission denied.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.core.async.model.AsyncError

sealed class LocationFiledData {
    class Loaded(val number: String, val title: String, val description: String?) : LocationFiledData()
    object Loading : LocationFiledData()
    class Failed(val error: AsyncError) : LocationFiledData()
    object Canceled : LocationFiledData()
    object PermissionDenied : LocationFiledData()
}
