/*
 * Event data class holding one Region, typed as an AbstractBase.
 */
package app.base

import app.platform2.Region

data class RegionSelected(val region: Region) : AbstractBase()
