package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK interface Ad, which no registry serves: the
 * type the ad listeners receive.
 */
public interface Ad {
}
