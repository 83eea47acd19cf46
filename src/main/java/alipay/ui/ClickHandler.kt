/*
 * Routes view clicks by the integer id fixed at construction. Ids 0, 1 and any id outside 0 to 4
 * send intents to the owner's alipayViewModel, while 2, 3 and 4 switch the scan mode. Ids 1, 2 and
 * 4 also log an event with launchParams.code, but only when alipayFlow and its logger are
 * non-null.
 */
package alipay.ui

import android.view.View
import app.analytics.events.CheckoutAnalyticsEvent
import app.ui.events.*
import app.wallet.state.ScanMode

class ClickHandler( private val fragment:ChatViewModel,val id:Int):View.OnClickListener {


    override fun onClick( view: View) {

        when (id) {

             0 -> {
                 fragment.alipayViewModel.handleIntent(
                BalanceShowPressed)



            }
            1 -> {

                fragment.alipayViewModel.handleIntent(
                    HowItWorksPressedParcel(
                        fragment.getString(R.string.how_to_start_alipay)
                    )
                )

                fragment.alipayFlow?.logger?.onResult(
                    CheckoutAnalyticsEvent(
                        fragment.launchParams.code,
                        13
                    )
                )



            }
            2 -> {
                fragment.alipayFlow?.logger?.onResult(
                    CheckoutAnalyticsEvent(
                        fragment.launchParams.code,
                        11)
                );


                // The event is logged before the mode changes.
                fragment.selectMode(ScanMode.QR)

            }
         3 -> {
                // Ids 3 and 4 both select BARCODE, and only 4 also logs an event.
                fragment.selectMode(ScanMode.BARCODE)

            }
           4 -> {
                fragment.selectMode(ScanMode.BARCODE)


                fragment.alipayFlow?.logger?.onResult(
                    CheckoutAnalyticsEvent(
                        fragment.launchParams.code,
                        18)
                );

            }
            else -> {
                            // Every other id, including negatives, sends RetryPressed.
                            fragment.alipayViewModel.handleIntent(
                                RetryPressed)

                }   }
    }
}
