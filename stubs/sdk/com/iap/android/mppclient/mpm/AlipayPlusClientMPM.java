// Stand-in for the Alipay+ MPM client of the Alipay+ client SDK (com.iap), which no registry serves: just the
// members the app calls (the one shared client). It holds no session and talks to no server.
package com.iap.android.mppclient.mpm;

public class AlipayPlusClientMPM {
    private static volatile AlipayPlusClientMPM mInstance = null;

    private AlipayPlusClientMPM() {
    }

    public static AlipayPlusClientMPM getInstance() {
        if (mInstance == null) {
            synchronized (AlipayPlusClientMPM.class) {
                if (mInstance == null) {
                    mInstance = new AlipayPlusClientMPM();
                }
            }
        }
        return mInstance;
    }
}
