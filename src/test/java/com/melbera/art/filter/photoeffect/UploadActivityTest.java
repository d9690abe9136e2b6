/*
 * Drives UploadActivity under Robolectric against the shared test server. Each test opens the
 * activity on a generated photo, waits for the style list, then taps styles, menu items, the seek
 * bar or the preview. It then checks bitmaps, visibility, toasts, started activities or download
 * requests. The helpers open, style, styled and shownPixel carry the shared steps, and styled
 * relies on processing turning true on the tap and false once the result is shown. Some tests
 * first write static AdConfig fields, shared preferences, a file under Pictures or the
 * artserver.url system property, so the activity meets those values when it acts.
 */
package com.melbera.art.filter.photoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.melbera.art.filter.photoeffect.activities.UploadActivity;
import com.melbera.art.filter.photoeffect.se.activities.ShareActivity;
import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import artserver.ArtServer;
import unnamed.AdConfig;
import unnamed.BitmapLoader;
import unnamed.ProcessType;

/**
 * Native graphics mode gives bitmaps real pixel storage, so getPixel and the colour comparisons
 * below read actual decoded and blended values.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadActivityTest extends AppTest {

    /**
     * Colour the tests give their photos; shown pixels are compared against it through near with a
     * tolerance of 8.
     */
    static final int PHOTO = 0xFF204080;
    /**
     * Each RGB channel is 0xFF minus PHOTO's (0x20+0xDF, 0x40+0xBF and 0x80+0x7F all make 0xFF);
     * the style at position 1 is expected to turn PHOTO into roughly this colour.
     */
    static final int NEGATIVE = 0xFFDFBF7F;

    /**
     * Launches through create, start and resume with the photo URI as a string extra under
     * imageUri. It then awaits the adapter and a bound holder at position 2, so callers can index
     * positions 0 to 2 without getting a null holder.
     */
    UploadActivity open(Uri photo) throws Exception {
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class,
                new Intent(app, UploadActivity.class).putExtra("imageUri", photo.toString())).setup().get();
        await(() -> activity.styleAdapter != null && style(activity, 2) != null);
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position not yet laid out, so callers
     * depend on open having waited first.
     */
    static UploadActivity.StyleViewHolder style(UploadActivity activity, int position) {
        return (UploadActivity.StyleViewHolder) activity.styleRecyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Taps the style and waits until its result is shown.
     */
    static void styled(UploadActivity activity, int position) throws Exception {
        style(activity, position).itemView.performClick();
        // The tap must set processing before performClick returns; checking it here stops the
        // following await from passing at once on a click that started nothing.
        assertTrue(activity.processing);
        await(() -> !activity.processing);
    }

    static int shownPixel(UploadActivity activity) {
        // (5, 5) lies inside every photo these tests make, and the cast assumes the preview holds
        // a BitmapDrawable.
        return ((BitmapDrawable) activity.previewImage.getDrawable()).getBitmap().getPixel(5, 5);
    }

    @Test
    public void stylesListFillsWithTheServersStyles() throws Exception {
        UploadActivity activity = open(photo(60, 40, PHOTO));
        // Positions 0 to 2 must carry the server's first three titles in the same order.
        for (int i = 0; i < 3; i++) {
            assertEquals(ArtServer.TITLES[i], style(activity, i).titleText.getText().toString());
        }
        assertEquals(View.GONE, activity.styleProgress.getVisibility());
        // Thumbnails and the promotion iterator arrive after the titles, so they are awaited
        // separately.
        await(() -> style(activity, 0).styleImage.getDrawable() != null && activity.promotionIterator != null);
        assertTrue(activity.promotionIterator.hasNext());
    }

    @Test
    public void serverDownShowsTheNetworkToast() throws Exception {
        // Stopping the shared server before launch makes the style request fail, which must
        // surface as the network error toast.
        server.stop();
        Robolectric.buildActivity(UploadActivity.class,
                new Intent(app, UploadActivity.class).putExtra("imageUri", photo(60, 40, PHOTO).toString())).setup();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void styleTapUploadsPollsAndShowsTheEffectAt1080() throws Exception {
        // The 3000 by 1500 photo is wider than 1080, so a result exactly 1080 wide shows the
        // default size cap rather than the photo's own width.
        UploadActivity activity = open(photo(3000, 1500, PHOTO));
        styled(activity, 1);
        assertEquals(1080, activity.resultBitmap.getWidth());
        assertTrue(near(NEGATIVE, activity.resultBitmap.getPixel(10, 10), 8));
        assertSame(activity.resultBitmap, ((BitmapDrawable) activity.previewImage.getDrawable()).getBitmap());
        // Tapping position 1 stores its result under key 2L, so the map key is not the adapter
        // position.
        assertTrue(activity.processedImages.containsKey(2L));
        assertEquals(View.GONE, activity.lottieView.getVisibility());
    }

    @Test
    public void highQualitySettingUploadsAt1920() throws Exception {
        // Committed before open so the setting is already stored when the activity starts; the
        // value is the string chk_true, not a boolean.
        app.getSharedPreferences("MyPref", 0).edit().putString("pref_high_quality", "chk_true").commit();
        UploadActivity activity = open(photo(3000, 1500, PHOTO));
        styled(activity, 0);
        assertEquals(1920, activity.resultBitmap.getWidth());
    }

    @Test
    public void secondTapOpensIntensityAndSeekBlends() throws Exception {
        UploadActivity activity = open(photo(300, 200, PHOTO));
        styled(activity, 1);
        // The same check runs twice so both ways of leaving the intensity panel are covered:
        // Cancel on pass 0 and Back on pass 1.
        for (int pass = 0; pass < 2; pass++) {
            style(activity, 1).itemView.performClick();
            // A second tap on the processed style must bring back the intensity panel, and
            // originalBitmap has to be loaded before the seek can blend against it.
            await(() -> activity.originalBitmap != null && activity.previewImage.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, activity.intensityLayout.getVisibility());
            activity.intensitySeekBar.setProgress(0);
            // setProgress alone does not fire onStopTrackingTouch, so the shadow's listener is
            // called by hand; at 0 the blend should show the photo colour.
            shadowOf(activity.intensitySeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.intensitySeekBar);
            assertTrue(near(PHOTO, shownPixel(activity), 8));
            // Cancel, then back, put 100 back: the result unchanged.
            if (pass == 0) {
                activity.findViewById(R.id.btnCancel).performClick();
            } else {
                activity.onBackPressed();
            }
            assertTrue(near(NEGATIVE, shownPixel(activity), 8));
            assertEquals(100, activity.intensitySeekBar.getProgress());
            assertEquals(View.GONE, activity.intensityLayout.getVisibility());
            // Clearing originalBitmap makes the next pass's await wait until the tap loads it
            // again, instead of passing on the bitmap left from this pass.
            activity.originalBitmap = null;
        }
    }

    @Test
    public void holdingTheOriginalPreviewShowsThePhoto() throws Exception {
        UploadActivity activity = open(photo(60, 40, PHOTO));
        // Down time and event time 0, at (1, 1), no meta state; pressing must swap the preview for
        // the full photo.
        activity.originalPreview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, activity.fullImageView.getVisibility());
        assertEquals(View.GONE, activity.previewImage.getVisibility());
        // fullImageView turns visible at once, but its drawable is filled later, so it is awaited
        // before the release.
        await(() -> activity.fullImageView.getDrawable() != null);
        activity.originalPreview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.GONE, activity.fullImageView.getVisibility());
        assertEquals(View.VISIBLE, activity.previewImage.getVisibility());
    }

    @Test
    public void cropResultReplacesThePhoto() throws Exception {
        Uri original = photo(100, 50, PHOTO);
        UploadActivity activity = open(original);
        // The crop menu item must start the crop screen for a result with request code 203.
        shadowOf(activity).clickMenuItem(R.id.menu_item_crop);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, request.requestCode);
        // Runs the real crop screen from the exact intent the activity sent, clicks the first
        // child of its content root, and hands the crop's result code and intent back to the
        // upload activity.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        shadowOf(activity).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertNotEquals(original, activity.imageUri);
        assertEquals(activity.imageUri, activity.originalUri);
        // 1000 exceeds both sides of the expected 80 by 40 crop, so decodeScaled returns it at its
        // stored size.
        Bitmap cropped = BitmapLoader.decodeScaled(activity.imageUri, app.getContentResolver(), 1000);
        assertEquals(80, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
    }

    @Test
    public void saveNeedsAResultThenWritesAndOpensShare() throws Exception {
        UploadActivity activity = open(photo(60, 40, PHOTO));
        shadowOf(activity).clickMenuItem(R.id.menu_item_save);
        // Saving before any style has a result is refused with this toast.
        assertEquals("Select at least one effect...", ShadowToast.getTextOfLatestToast());
        styled(activity, 2);
        // No ad fills: the rewarded ad and the interstitial fail, so the save goes straight on.
        await(() -> activity.pendingSave);
        // A file in the folder's place makes the write fail: no share screen, the failure told.
        File blocker = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_name));
        // The file takes the place of the app's folder under Pictures, so the folder cannot be
        // made and the write fails. createNewFile must return true, meaning no file or folder of
        // that name was already there.
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile());
        // Reset first so the assertion below tells whether this failing save set the flag.
        AdConfig.imageSaved = false;
        shadowOf(activity).clickMenuItem(R.id.menu_item_save);
        await(() -> app.getString(R.string.error_general).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(AdConfig.imageSaved);
        blocker.delete();
        // Set again so the third tap starts from the same state as the second, with only the
        // blocker removed.
        activity.pendingSave = true;
        shadowOf(activity).clickMenuItem(R.id.menu_item_save);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(AdConfig.imageFilePath);
        // Expected layout is Pictures, then the app-name folder, then art_ followed by digits and
        // .png, and the file must not be empty.
        assertTrue(saved.getName().matches("art_\\d+\\.png"));
        assertEquals(app.getString(R.string.app_name), saved.getParentFile().getName());
        assertEquals("Pictures", saved.getParentFile().getParentFile().getName());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void printResultIsEnqueuedToDownloadManager() throws Exception {
        UploadActivity activity = open(photo(60, 40, PHOTO));
        // Calls uploadImage directly with id 1 and PRINT, skipping the style list.
        activity.uploadImage(1L, ProcessType.PRINT);
        ShadowDownloadManager downloads = shadowOf(activity.downloadManager);
        // Waits for exactly one enqueued request and for processing to end.
        await(() -> downloads.getRequestCount() == 1 && !activity.processing);
        assertTrue(shadowOf(downloads.getRequest(0)).getUri().getPath().startsWith("/results/"));
        assertEquals(app.getString(R.string.download_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadAndPollerStopOnABadAnswer() throws Exception {
        UploadActivity activity = open(photo(60, 40, PHOTO));
        AtomicInteger polls = new AtomicInteger();
        // Port 0 asks the system for a free port, which getAddress reads back to build the base
        // URL.
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only the API answers; style thumbnails find nothing, so no text reaches an image decoder.
        fake.createContext("/api/", exchange -> {
            // Calls 1 and 2 get valid JSON whose imageId is null; from call 3 on, the body is the
            // non-JSON text busy.
            byte[] body = (polls.incrementAndGet() < 3 ? "{\"data\":{\"imageId\":null}}" : "busy").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fake.start();
        // The activity's requests are sent to this fake through the artserver.url system property.
        System.setProperty("artserver.url", "http://127.0.0.1:" + fake.getAddress().getPort());
        try {
            // An upload answer without a submission id ends processing with the network toast.
            style(activity, 0).itemView.performClick();
            await(() -> !activity.processing);
            assertEquals(app.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
            // The counter goes back to 0 so the poller's run is counted from call 1, and
            // processing is set as a real upload would leave it.
            polls.set(0);
            activity.processing = true;
            // SubmissionPoller is an inner class, so it is created on the activity; the timer runs
            // it at once and then every 100 ms. Traced: polls 1 and 2 see imageId null and polling
            // continues, then poll 3 gets busy and ends processing with the error toast.
            new Timer().scheduleAtFixedRate(activity.new SubmissionPoller(7L, 1L, ProcessType.NORMAL), 0, 100);
            await(() -> !activity.processing);
            assertTrue(polls.get() >= 3);
            assertEquals("An error occurred while processing your image. Try again later.",
                    ShadowToast.getTextOfLatestToast());
            // The test never cancels this Timer, so a count unchanged after 400 ms, about four
            // periods, shows the poller stopped itself.
            int asked = polls.get();
            Thread.sleep(400);
            assertEquals(asked, polls.get());
        } finally {
            // Stops the fake with no delay, also when an assertion above fails.
            fake.stop(0);
        }
    }

    @Test
    public void adLayoutsBindAGivenAd() throws Exception {
        UploadActivity activity = open(photo(60, 40, PHOTO));
        // Binding a NativeAd built with the configured placement id must inflate one layout into
        // the container and put an AdOptionsView first in the choices container.
        activity.showNativeAd(new NativeAd(activity, AdConfig.nativeId));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
        assertTrue(((LinearLayout) activity.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdOptionsView);

        // ShareActivity is given a path under the cache folder before setup; new File only builds
        // the path and creates no file.
        AdConfig.imageFilePath = new File(app.getCacheDir(), "art.jpg").getPath();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.populateNativeBannerAd(new NativeBannerAd(share, AdConfig.nativeBannerPlacementId));
        ViewGroup banner = share.findViewById(R.id.native_banner_share);
        assertEquals(1, banner.getChildCount());
        assertTrue(((ViewGroup) banner.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdOptionsView);
    }
}
