package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK class LoadAdError, which no registry serves.
 */
public class LoadAdError extends AdError {
}
