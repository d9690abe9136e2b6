package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK class AdError, which no registry serves. It carries no
 * details: the app reads none.
 */
public class AdError {
}
