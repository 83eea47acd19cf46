/*
 * Flow action wrapping a non-null BaseError, compared by data-class equality.
 */
package effects

import base.error.BaseError

data class ShowAlert(val error: BaseError) : FlowAction
