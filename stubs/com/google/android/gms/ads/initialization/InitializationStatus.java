// Stand-in for the ad SDK's InitializationStatus: the state handed over when initialization ends.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
