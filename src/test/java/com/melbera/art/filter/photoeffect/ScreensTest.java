/*
 * Each test builds an activity under Robolectric, clicks its views, advances the main looper's
 * clock with idle(), then checks the started intents, dialogs, toasts and stored preferences.
 * Connectivity comes from the shadow ConnectivityManager through setOnline(). Two shadow factories
 * give the Play update and review libraries their testing managers, but only in tests whose
 * @Config names them. getNextStartedActivity() removes the intent it returns, so successive checks
 * read intents in the order the clicks started them.
 */
package com.melbera.art.filter.photoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.melbera.art.filter.photoeffect.activities.SettingsActivity;
import com.melbera.art.filter.photoeffect.activities.UploadActivity;
import com.melbera.art.filter.photoeffect.se.activities.MyCreationActivity;
import com.melbera.art.filter.photoeffect.se.activities.ShareActivity;
import com.melbera.art.filter.photoeffect.se.activities.SplashActivity;
import com.melbera.art.filter.photoeffect.splash.LoadingActivity;
import com.melbera.art.filter.photoeffect.splash.UpdateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfig;

public class ScreensTest extends AppTest {

    /**
     * Hands the app the Play libraries' fakes, as the store would answer.
     */
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowUpdateFactory {
        /**
         * Static because create() is static; a test sets it before building the activity that
         * calls the factory.
         */
        static FakeAppUpdateManager fake;

        @Implementation
        protected static AppUpdateManager create(Context context) {
            return fake;
        }
    }

    @Implements(ReviewManagerFactory.class)
    public static class ShadowReviewFactory {
        @Implementation
        protected static ReviewManager create(Context context) {
            // A FakeReviewManager answers the review request without the Play Store, so the share
            // screen is expected to get a ReviewInfo.
            return new FakeReviewManager(context);
        }
    }

    /**
     * Moves the main looper's clock forward by millis and runs every posted task that falls due in
     * that span.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the next started intent off the queue; when nothing was started it is null and the
     * call throws, failing the test.
     */
    static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    void setOnline(boolean online) {
        // Offline means no active network at all, which AdConfig.isNetworkAvailable reads as
        // false; online is a connected Wi-Fi network.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED)
                : null);
    }

    @Test
    public void launchGateWaitsForTheNetwork() {
        setOnline(false);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        AlertDialog first = loading.dialog;
        assertEquals("No Internet connected?",
                ((TextView) first.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Retrying while still offline must show a new dialog rather than keep the dismissed one.
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertNotSame(first, loading.dialog);
        assertTrue(loading.dialog.isShowing());

        setOnline(true);
        loading.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once online, the retry starts UpdateActivity after a delay: nothing has started by 1900
        // ms, and it has started by 2100 ms.
        idle(1900);
        assertNull(shadowOf(loading).getNextStartedActivity());
        idle(200);
        assertEquals(UpdateActivity.class.getName(), startedClass(loading));

        setOnline(false);
        LoadingActivity leaving = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The negative button on the offline dialog finishes the screen.
        leaving.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(leaving.isFinishing());
    }

    @Test
    public void termsMustBeTickedAndAreRemembered() {
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        // Advances 2.1 s so any delayed start-up work has run before the click.
        idle(2100);
        update.findViewById(R.id.iv_startapp).performClick();
        idle(100);
        // Without the ticked checkbox, the click only shows this snackbar and starts nothing.
        assertEquals("Please Accept terms of Service to Continue", ((TextView) update.findViewById(
                com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertNull(shadowOf(update).getNextStartedActivity());

        update.mCheckbox.setChecked(true);
        update.findViewById(R.id.iv_startapp).performClick();
        assertEquals(SplashActivity.class.getName(), startedClass(update));
        // A fresh instance shows the box ticked, so acceptance was stored and not just kept in the
        // view.
        UpdateActivity again = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        assertTrue(again.mCheckbox.isChecked());

        // With the terms accepted but no network, the same click shows the offline dialog instead.
        setOnline(false);
        again.findViewById(R.id.iv_startapp).performClick();
        assertTrue(again.dialog.isShowing());
    }

    @Test
    public void privacyTextOpensThePolicyPage() {
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        update.findViewById(R.id.privacy).performClick();
        Intent browser = shadowOf(update).getNextStartedActivity();
        // The privacy text must open a view intent at AdConfig.privacyPolicyUrl itself.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(AdConfig.privacyPolicyUrl, browser.getDataString());
    }

    /**
     * instrumentedPackages lets Robolectric apply the shadow to the library's own factory class,
     * which it would otherwise leave as is.
     */
    @Test
    @Config(shadows = ShadowUpdateFactory.class, instrumentedPackages = "com.google.android.play.core.appupdate")
    public void updateFlowStartsWhenAnUpdateIsAvailable() {
        ShadowUpdateFactory.fake = new FakeAppUpdateManager(app);
        // Reports an available update with version code 2, after which the screen must show the
        // immediate update flow.
        ShadowUpdateFactory.fake.setUpdateAvailable(2);
        Robolectric.buildActivity(UpdateActivity.class).setup();
        idle(100);
        assertTrue(ShadowUpdateFactory.fake.isImmediateFlowVisible());
    }

    @Test
    public void pickedPhotoOpensTheUploadScreen() {
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        home.findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Delivers RESULT_OK with a content URI to the screen's onActivityResult under the
        // picker's request code.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        Intent upload = shadowOf(home).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("content://media/external/images/media/7", upload.getStringExtra("imageUri"));
    }

    @Test
    public void settingsStoreAndShowHighQuality() {
        CheckBox box = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.chk_high_quality);
        assertFalse(box.isChecked());
        // performClick toggles the box, which runs the listener and writes the preference.
        box.performClick();
        assertEquals("chk_true", app.getSharedPreferences("MyPref", 0).getString("pref_high_quality", ""));
        CheckBox shown = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.chk_high_quality);
        assertTrue(shown.isChecked());
        // Unticking removes the key entirely rather than storing another value.
        shown.performClick();
        assertFalse(app.getSharedPreferences("MyPref", 0).contains("pref_high_quality"));
    }

    /**
     * Writes a 20 × 10 JPEG as art_1.jpg into Pictures/<app_name>, where saves go, and points
     * AdConfig.imageFilePath at it before building the share screen.
     */
    ShareActivity openShare() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_name));
        // The folder need not exist yet in the test's storage, so it is created first.
        dir.mkdirs();
        File saved = new File(dir, "art_1.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AdConfig.imageFilePath = saved.getPath();
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void shareScreenSharesTheSavedImage() throws Exception {
        ShareActivity share = openShare();
        // The real review library, with no Play Store here, fails its request.
        idle(100);
        // The failed request leaves reviewInfo null and shows this toast, and the image view must
        // still hold the saved image.
        assertNull(share.reviewInfo);
        assertEquals("There was some error while existing some review", ShadowToast.getTextOfLatestToast());
        assertNotNull(((android.widget.ImageView) share.findViewById(R.id.image1)).getDrawable());

        share.findViewById(R.id.share_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is a FileProvider content URI under the "pictures" root, with the
        // folder name URI-encoded, not a file path.
        assertEquals("content://com.melbera.art.filter.photoeffect.provider/pictures/"
                + android.net.Uri.encode(app.getString(R.string.app_name)) + "/art_1.jpg",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // With no launcher activity registered for these apps' packages, each button shows a toast
        // that the app is missing.
        share.findViewById(R.id.share_whatsapp).performClick();
        assertEquals("WhatsApp not installed", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.share_messenger).performClick();
        assertEquals("Facebook Messenger not installed", ShadowToast.getTextOfLatestToast());

        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.Main";
        // Registering a launcher activity for the package the first button targets makes that app
        // look installed to the package manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp"), whatsapp);
        share.findViewById(R.id.share_whatsapp).performClick();
        Intent toWhatsapp = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", toWhatsapp.getPackage());
        // The direct send must carry the same content URI as the chooser's send intent.
        assertEquals(send.getParcelableExtra(Intent.EXTRA_STREAM), toWhatsapp.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.home).performClick();
        // The home button leads back to SplashActivity.
        assertEquals(SplashActivity.class.getName(), startedClass(share));
    }

    @Test
    public void backOpensMyCreationsWithTheSavedImages() throws Exception {
        ShareActivity share = openShare();
        share.findViewById(R.id.imageback).performClick();
        assertEquals(MyCreationActivity.class.getName(), startedClass(share));
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // One child view per saved file; openShare wrote only art_1.jpg.
        assertEquals(1, ((ViewGroup) creations.findViewById(R.id.creations)).getChildCount());
    }

    @Test
    @Config(shadows = ShadowReviewFactory.class, instrumentedPackages = "com.google.android.play.core.review")
    public void reviewFlowRunsWithTheStore() throws Exception {
        ShareActivity reviewed = openShare();
        idle(100);
        // With the FakeReviewManager, the review request succeeds and reviewInfo is set.
        assertNotNull(reviewed.reviewInfo);
    }
}
