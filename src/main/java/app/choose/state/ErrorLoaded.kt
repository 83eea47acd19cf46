/*
 * LoadState variant holding the BaseError for a load.
 */
package app.choose.state

import base.error.BaseError

class ErrorLoaded(val error: BaseError) : LoadState() {

}
