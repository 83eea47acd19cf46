/*
 * A SyncState variant holding BlocksItem data together with a fromCache flag.
 */
package app.mapping3

import app.banners.BlocksItem

class SuccessState(
    val data: BlocksItem,
    val fromCache: Boolean
) : SyncState()
