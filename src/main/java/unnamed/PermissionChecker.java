package unnamed;

import android.content.Context;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Gate before the screen talks to the server: it asks for a session token and allows the screen
 * only when one came back.
 */
public final class PermissionChecker {

    public interface NetworkCallback {
        void onChecked(boolean allowed);
    }

    private final Context context;

    private String token;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * Answers false at once when offline; otherwise true once the token has arrived, or false
     * when the request fails or its answer has no token.
     */
    public void check(final NetworkCallback callback) {
        if (!AdConfig.isNetworkAvailable(context)) {
            callback.onChecked(false);
            return;
        }
        ApiClient.getSessionToken(new ApiResponseCallback() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] response) {
                try {
                    token = new JSONObject(new String(response)).getString("data");
                } catch (Exception e) {
                    callback.onChecked(false);
                    return;
                }
                callback.onChecked(true);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] response, Throwable tr) {
                callback.onChecked(false);
            }
        });
    }

    /**
     * The session token from the last successful check, else null.
     */
    public String getToken() {
        return token;
    }
}
