/*
 * Holds an optional title and description; the description defaults to null.
 */
package kz.garroro.mobile.modules.publicservices.model

class PublicServicesErrorObj(
    val title: String?,
    val description: String? = null
)
