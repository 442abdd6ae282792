// Stand-in for Google Mobile Ads: the status MobileAds.initialize reports; the app reads nothing
// from it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
