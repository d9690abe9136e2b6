package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The install id, made once and kept in prefs, sent with promotion and upload requests.
 */
public final class UserSession {

    /**
     * Purchase flag. Nothing in the app sells premium or sets it, so isPremium() answers false.
     */
    public static boolean premium;

    private final String installId;

    public UserSession(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("UserSession", Context.MODE_PRIVATE);
        String id = prefs.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", id).apply();
        }
        installId = id;
    }

    public String getPromotionParam() {
        return installId;
    }

    public String getUploadParam() {
        return installId;
    }

    public boolean isPremium() {
        return premium;
    }
}
