// Stand-in for Google Mobile Ads' AdMob adapter: the key under which AdRequest keeps the AdMob
// network extras ("npa").
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
