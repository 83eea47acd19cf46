/*
 * Event entity wrapping a BaseError to report a failure.
 */
package app.choose.state

import base.error.BaseError

class ErrorEvent(val error: BaseError) : BaseEntity() {

}
