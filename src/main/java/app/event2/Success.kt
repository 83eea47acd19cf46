/*
 * ResultState variant holding BlocksItem data and a flag marking it as cached.
 */
package app.event2

import app.banners.BlocksItem

class Success(val data: BlocksItem, val isCached: Boolean) : ResultState()
