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
