package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK class AdError, which no registry serves. Only
 * the "no fill" error exists here, and it carries no details: the app reads none.
 */
public class AdError {

    public static final AdError NO_FILL = new AdError();
}
