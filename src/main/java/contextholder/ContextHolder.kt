/*
 * Wraps a single Context given at construction.
 */
package contextholder

import android.content.Context

class ContextHolder {

    constructor(context: Context) {
        m_Context = context
    }

    val m_Context: Context
}
