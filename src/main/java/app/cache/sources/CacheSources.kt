/*
 * Groups a disk source and a session source in one holder with read-only references.
 */
package app.cache.sources

import app.badges.actions.AlipayBinding
import session.LogWrapper

class CacheSources(
    val diskSource: AlipayBinding,
    val sessionSource: LogWrapper
)
