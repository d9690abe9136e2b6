package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK class AdSize, which no registry serves.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
