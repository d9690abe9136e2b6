package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.idik.lib.cipher.so.CipherClient;

/**
 * App-wide settings and flags shared between the screens: ad unit ids, the privacy page and the
 * path of the last saved image.
 */
public final class AdConfig {

    public static final String nativeId = "native_upload";
    public static final String bannerId = "banner_upload";
    public static final String interstitialId = "interstitial_save";
    public static final String rewardedInterstitialId = "rewarded_interstitial_save";
    public static final String nativeBannerPlacementId = "native_banner_share";

    public static String privacyPolicyUrl = CipherClient.WEBSITE_ENDPOINT();

    /**
     * Saves are plain files in the public Pictures folder, so paths are used as they are.
     */
    public static boolean useScopedStorage = false;

    /**
     * Path of the image written by the last save, read by the share screen.
     */
    public static String imageFilePath;

    public static boolean imageSaved;
    public static boolean activityResumed;
    public static boolean uploadScreenShown;
    public static boolean hasResumed;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
