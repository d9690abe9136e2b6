package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Readies the share screen's window for its full-screen image.
 */
public final class ActivityHelper {

    public final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
