/*
 * Groups a result-callback logger with a session item.
 */
package app.flow2

import analytics4.ResultCallback
import app.session.SessionItem

class RegionContext(
    val logger: ResultCallback,
    val regionController: SessionItem
)
