import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbera.art.filter.photoeffect.splash.LoadingActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import artserver.ArtServer;

/**
 * The start: does the host's part under Robolectric. It runs the stand-in art server on a
 * loopback port, launches LoadingActivity, opens each activity that the open one starts, as
 * Android would, and prints each screen it reaches. Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ArtServer server = ArtServer.start(0);
        // An installed app is signed; Robolectric's package manager leaves it unsigned.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.melbera.art.filter.photoeffect").signatures =
                new Signature[] {new Signature("00")};
        try {
            Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            while (activity != null) {
                Intent next = null;
                // Up to 5 s of the app's time, in real time too, so server answers arrive.
                for (int i = 0; i < 50 && next == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                    next = shadowOf(activity).getNextStartedActivity();
                }
                StringBuilder texts = new StringBuilder();
                collectTexts(activity.getWindow().getDecorView(), texts);
                System.out.println("Screen " + activity.getClass().getSimpleName() + ":" + texts);
                if (next == null || next.getComponent() == null) {
                    System.out.println(next == null ? "Waiting for the user." : "Started " + next);
                    break;
                }
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        } finally {
            server.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
