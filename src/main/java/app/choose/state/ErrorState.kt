/*
 * Screen state for an error, carrying its BaseError.
 */
package app.choose.state

import base.error.BaseError

class ErrorState(val error: BaseError) : ScreenState() {

}
