/*
 * Builds the data source chosen by code, with a remote service created from the request headers
 * under the given name. Code 0 gives an SmsDataSourceImpl, 1 the SMS SmsDataSourceProvider, and 2
 * a DomesticDataSourceProvider. Any other value gives the datasource2 SmsDataSourceProvider.
 */
package app.transfers2

import kotlinx.coroutines.CoroutineScope
import app.datasource2.DomesticDataSource
import app.datasource2.DomesticDataSourceProvider
import app.datasource2.SmsDataSource
import app.datasource2.SmsDataSourceProvider
import app.enummap.FlowProvider
import app.net.headers.RequestHeaders
import app.providers.AnyProvider
import app.sms.remote.SmsApi
import app.sms.remote.SmsDataSourceImpl
import app.sms.remote.SmsRemoteApi

class ScopedValueFactory(
    val kitchen: RequestHeaders,
    val name: String,
    val code: Int
) : Function1<CoroutineScope, Any> {

    /**
     * The scope argument is not used; only code, name and the headers affect the result.
     */
    override fun invoke(scope: CoroutineScope): Any {
        // Each branch passes a different provider to createService and casts the service value to
        // the API type its data source expects.
        when (code) {
            0 -> return SmsDataSourceImpl(
                kitchen.createService(
                    name,
                    FlowProvider(5) as () -> Any
                ).value as SmsRemoteApi
            )
            1 -> return app.sms.remote.SmsDataSourceProvider(
                kitchen.createService(
                    name,
                    FlowProvider(6) as () -> Any
                ).value as SmsApi
            )
            2 -> return DomesticDataSourceProvider(
                kitchen.createService(
                    name,
                    AnyProvider(5) as () -> Any
                ).value as DomesticDataSource
            )
            else -> return SmsDataSourceProvider(
                kitchen.createService(
                    name,
                    AnyProvider(6) as () -> Any
                ).value as SmsDataSource
            )
        }
    }
}
