/*
 * Handles decode messages for one BarcodeView on the Handler's thread. A successful decode is
 * delivered to the component's client: the scanner's channel is paused, a beep plays, and a
 * DispatchRunnable carrying the result is posted. Possible result points go into the viewfinder's
 * list. A0 gates both paths: 1 drops everything, and 2 becomes 1 after the first delivered result.
 */
package app.barcode.scan2;

import android.os.Handler;
import android.os.Message;

import app.chat5.DispatchRunnable;
import app.facecheck3.ComponentHolder;
import app.stream2.ContentHolder;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.Iterator;
import java.util.List;

public final class DecodeMessageHandler implements Handler.Callback {
    public final BarcodeView view;

    public DecodeMessageHandler(BarcodeView barcodeView) {
        this.view = barcodeView;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        int decodeSucceeded = R.id.zxing_decode_succeeded;
        BarcodeView barcodeView = this.view;
        // The result is dropped when obj is null, B0 is unset or A0 is 1, yet the message still
        // counts as handled.
        if (what == decodeSucceeded) {
            ScanResultHolder scanResultHolder = (ScanResultHolder) message.obj;
            if (scanResultHolder != null) {
                ComponentHolder componentHolder = barcodeView.B0;
                if (componentHolder != null && barcodeView.A0 != 1) {
                    ContentHolder client = (ContentHolder) componentHolder.first;
                    CalendarItem calendarItem = (CalendarItem) client.target;
                    calendarItem.scanner.channel.pause();
                    calendarItem.beepManager.playBeepSoundAndVibrate();
                    // Pausing and beeping happen here on this thread, while the client gets the
                    // result later through calendarItem's handler.
                    calendarItem.handler.post(new DispatchRunnable(26, client, scanResultHolder));
                    // A single-shot decode stops after the first result
                    if (barcodeView.A0 == 2) {
                        // From here A0 is 1 and B0 is null, so later results and points fail the
                        // checks until both are set again; i() runs last.
                        barcodeView.A0 = 1;
                        barcodeView.B0 = null;
                        barcodeView.i();
                    }
                }
            }
            return true;
        } else if (message.what == R.id.zxing_decode_failed) {
            return true;
        } else {
            if (message.what == R.id.zxing_possible_result_points) {
                List free = (List) message.obj;
                ComponentHolder componentHolder = barcodeView.B0;
                if (componentHolder != null && barcodeView.A0 != 1) {
                    Iterator it = free.iterator();
                    while (it.hasNext()) {
                        ResultPoint data = (ResultPoint) it.next();
                        ViewfinderView viewfinderView = ((DecoratedBarcodeView) componentHolder.second).d;
                        // At most 20 points are kept; once the list is full, later points are
                        // dropped rather than replacing older ones.
                        if (viewfinderView.w.size() < 20) {
                            viewfinderView.w.add(data);
                        }
                    }
                }
                return true;
            }
            // Any other what returns false, so the Handler runs its own handleMessage.
            return false;
        }
    }
}
