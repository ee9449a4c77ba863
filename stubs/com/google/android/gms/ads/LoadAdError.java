// Stand-in for the ad SDK's LoadAdError: the error of an ad that failed to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
