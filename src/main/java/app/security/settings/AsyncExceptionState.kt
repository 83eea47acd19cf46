/*
 * AppContainer variant carrying one AsyncExceptionV2, exposed as the exception property.
 */
package app.security.settings

import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2

class AsyncExceptionState(
    val exception: AsyncExceptionV2,
) : AppContainer()
