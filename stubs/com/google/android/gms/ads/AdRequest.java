// Stand-in for the ads SDK's AdRequest: it carries nothing, as no request ever leaves the device.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    /**
     * Holds an ad's listener and answers each load with a failure, after the load call has
     * returned, as the SDK does when no ad can be fetched.
     */
    static class Loader {
        AdListener listener;

        void load() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                    }
                }
            });
        }
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
