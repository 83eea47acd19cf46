/*
 * Holds a button's title expression, URL expression and type as nullable strings that default to
 * null.
 */
package app.models.config

import kotlinx.serialization.Serializable as Serializable2

@Serializable2
public data class ButtonResponse(
    public val titleExp: String? = null,
    public val urlExp: String? = null,
    public val type: String? = null,
)
