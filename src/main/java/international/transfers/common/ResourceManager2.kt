/*
 * Wraps a Context so string lookups by resource id need no Context elsewhere.
 */
package international.transfers.common

import android.content.Context
import androidx.annotation.StringRes

class ResourceManager(
    private val context: Context,
) {
    fun getString(@StringRes res: Int): String = context.getString(res)
}
