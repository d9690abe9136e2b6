package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the loading part the Facebook Audience Network SDK ads share, which no registry
 * serves. There is no ad network here, so every load answers "no fill" through the listener's
 * onError, posted to the main thread, as the SDK does when it has no ad.
 */
public abstract class BaseAd implements Ad {

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        final AdListener listener = config.listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(BaseAd.this, AdError.NO_FILL);
            }
        });
    }

    public void destroy() {
    }

    /**
     * Both the builder and the config it builds.
     */
    public static final class LoadConfig {
        AdListener listener;

        public LoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
