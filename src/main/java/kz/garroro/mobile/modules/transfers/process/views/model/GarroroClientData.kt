/*
 * Three states of client data: loading, loaded with an optional name, card name and avatar URL, or
 * failed.
 */
package kz.garroro.mobile.modules.transfers.process.views.model

sealed class GarroroClientData {

    object Loading : GarroroClientData()
    data class Loaded(
        val name: String?,
        val cardName: String? = null,
        val avatarUrl: String? = null
    ) : GarroroClientData()
    object Failed : GarroroClientData()
}
