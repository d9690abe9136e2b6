/*
 * Shows the edited image whose location is held in AdConfig.imageFilePath and lets the user send
 * it to other apps through a row of share buttons; on creation it also starts a Google Play in-app
 * review request and loads a Facebook native banner ad. onCreate copies the image location into
 * imagePath, binds every button to onClick, and onClick routes each button id to one share method.
 * Most share methods check that a fixed target package has a launch intent, wrap the file in a
 * FileProvider content Uri whose authority is the app's package name plus ".provider", and send an
 * ACTION_SEND intent. shareToHike and shareToMessenger first pass the file through the media
 * scanner and build their intent in its callback. The ad is created in loadNativeBannerAd, bound
 * in its load callback through populateNativeBannerAd, and destroyed in onDestroy.
 */
package com.melbera.art.filter.photoeffect.se.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.melbera.art.filter.photoeffect.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.AdConfig;
import unnamed.ActivityHelper;

public class ShareActivity extends Activity implements View.OnClickListener {
    /**
     * Set once in onCreate and passed by onClick to most share methods; shareToFacebook and
     * shareToHike ignore it and read AdConfig.imageFilePath themselves so they can convert it
     * under scoped storage.
     */
    public String imagePath;

    /**
     * Null until the review request in requestReview completes successfully.
     */
    public ReviewInfo reviewInfo;
    public ReviewManager reviewManager;

    /**
     * Held so the load callback can check that the ad it receives is this one, and so onDestroy
     * can release it.
     */
    public NativeBannerAd nativeBannerAd;

    @Override
    public void onBackPressed() {
        startActivity(new Intent(ShareActivity.this, MyCreationActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadNativeBannerAd, because the ad callback later looks up
        // native_banner_share in this content view.
        setContentView(R.layout.activity_share);
        requestReview();
        loadNativeBannerAd();

        // Read once here, so later changes to AdConfig.imageFilePath do not reach the buttons that
        // pass imagePath.
        imagePath = AdConfig.imageFilePath;

        ActivityHelper activityHelper = new ActivityHelper(this);
        activityHelper.init();

        ImageView home = findViewById(R.id.home);
        PhotoView image = findViewById(R.id.image1);
        ImageView imageback = findViewById(R.id.imageback);
        ImageButton share_share = findViewById(R.id.share_share);
        ImageButton share_facebook = findViewById(R.id.share_facebook);
        ImageButton share_twitter = findViewById(R.id.share_twitter);
        ImageButton share_gplus = findViewById(R.id.share_gplus);
        ImageButton share_whatsapp = findViewById(R.id.share_whatsapp);
        ImageButton share_istagram = findViewById(R.id.share_istagram);
        ImageButton share_dropbox = findViewById(R.id.share_dropbox);

        ImageButton share_snapchat = findViewById(R.id.share_snapchat);
        ImageButton share_hike = findViewById(R.id.share_hike);
        ImageButton share_messenger = findViewById(R.id.share_messenger);

        // Every button shares this activity as its listener; onClick tells them apart by view id.
        home.setOnClickListener(this);
        share_share.setOnClickListener(this);
        imageback.setOnClickListener(this);
        share_facebook.setOnClickListener(this);
        share_twitter.setOnClickListener(this);
        share_gplus.setOnClickListener(this);
        share_whatsapp.setOnClickListener(this);
        share_istagram.setOnClickListener(this);
        share_dropbox.setOnClickListener(this);
        share_snapchat.setOnClickListener(this);
        share_hike.setOnClickListener(this);
        share_messenger.setOnClickListener(this);

        // A plain file path parses to a Uri with no scheme, which ImageView falls back to opening
        // as a file path, while a content Uri string is opened through the content resolver, so
        // either form displays.
        image.setImageURI(Uri.parse(AdConfig.imageFilePath));

    }

    /**
     * Static accessors let the anonymous ad listener reach this instance's fields; this one
     * returns null before requestReview's callback succeeds.
     */
    public static ReviewInfo getReviewInfo(ShareActivity activity) {
        return activity.reviewInfo;
    }

    /**
     * Returns its argument so a caller can assign and use the value in one expression.
     */
    public static ReviewInfo setReviewInfo(ShareActivity activity, ReviewInfo reviewInfo) {
        activity.reviewInfo = reviewInfo;
        return reviewInfo;
    }

    public static ReviewManager getReviewManager(ShareActivity activity) {
        return activity.reviewManager;
    }

    public static NativeBannerAd getNativeBannerAd(ShareActivity activity) {
        return activity.nativeBannerAd;
    }

    /**
     * Forwards to populateNativeBannerAd; the ad listener calls it once the loaded ad matches the
     * field.
     */
    public static void bindNativeBannerAd(ShareActivity activity, NativeBannerAd ad) {
        activity.populateNativeBannerAd(ad);
    }

    @Nullable
    public String getFilePathFromUri(Uri imageUri) {
        Cursor cursor = null;
        String filePath = null;
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver()
                    .query(imageUri, filePathColumn, null,
                            null, null);
            if (cursor == null) {
                return null;
            }
            // Throws IllegalArgumentException if the provider has no DATA column; the finally
            // block still closes the cursor before the exception reaches the caller.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            filePath = cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }

    public final void loadNativeBannerAd() {
        // Stored in the field before loading starts, so the listener's identity check has
        // something to compare against.
        this.nativeBannerAd = new NativeBannerAd(this, AdConfig.nativeBannerPlacementId);

        // Only onAdLoaded does any work; on error nothing is shown and the ad container stays
        // empty.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Binds only if the ad passed in is the same object as the one in the field, so a
                // callback for an ad that has since been replaced is ignored.
                if (ShareActivity.getNativeBannerAd(ShareActivity.this) != null && ShareActivity.getNativeBannerAd(ShareActivity.this) == ad) {
                    ShareActivity.bindNativeBannerAd(ShareActivity.this, ShareActivity.getNativeBannerAd(ShareActivity.this));
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        };

        // Loading runs asynchronously; onCreate continues binding views while the ad is fetched.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Builds the banner UI for a loaded ad inside native_banner_share. Any views registered
     * earlier are unregistered first, then the banner layout is inflated. The ad-choices view, the
     * texts and the call-to-action are filled from the ad metadata, and the title and button are
     * registered as the clickable views.
     */
    public final void populateNativeBannerAd(NativeBannerAd ad) {
        // Unregister last ad
        ad.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_share);
        // Inflated with attachToRoot false and then added explicitly, so adView is the
        // LinearLayout itself and can be cast and searched directly.
        LayoutInflater inflater = LayoutInflater.from(ShareActivity.this);

        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_banner_120, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Create native UI using the ad metadata.
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(ShareActivity.this, ad, nativeAdLayout);
        // Cleared before inserting, so the container holds exactly one AdOptionsView at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Set the Text.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the text views do not shift when
        // the ad has no call-to-action.
        nativeAdCallToAction.setVisibility(
                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // The title view shows the advertiser name, not a separate headline.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon goes in as the MediaView, and only the title and call-to-action react to
        // clicks; other parts of adView are not registered.
        ad.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Asks the review service for a ReviewInfo asynchronously. On success it stores the info and
     * immediately launches the review flow over this activity; on failure it shows a short toast.
     */
    public final void requestReview() {
        this.reviewManager = ReviewManagerFactory.create(ShareActivity.this);
        Task<ReviewInfo> request = this.reviewManager.requestReviewFlow();

        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NotNull Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    ShareActivity.this.reviewInfo = reviewInfo;

                    // The completion listener below is empty because the review API does not
                    // report whether the user actually left a review.
                    Task<Void> flow = reviewManager.launchReviewFlow(ShareActivity.this, reviewInfo);

                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NotNull Task<Void> task) {
                        }
                    });
                } else {
                    Toast.makeText(ShareActivity.this, "There was some error while existing some review", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void shareToDropbox(String filename) {
        // A non-null launch intent serves as the test that the target app is installed; otherwise
        // only a toast is shown.
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.dropbox.android") != null) {
            try {
                // FileProvider throws IllegalArgumentException when the file lies outside its
                // configured paths; the catch below only logs it, so the tap then does nothing
                // visible.
                Uri screenshotUri = FileProvider.getUriForFile(ShareActivity.this, getApplicationContext().getPackageName() + ".provider", new File(filename));
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                // Setting the package sends the intent straight to that app, with no chooser.
                share.setPackage("com.dropbox.android");
                startActivity(share);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ShareActivity.this, "Dropbox not installed", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareToFacebook() {
        String filename;

        // Both conditions must hold: with useScopedStorage true on API 28, the else branch runs
        // and the stored string is used directly as a path.
        if (AdConfig.useScopedStorage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // If the lookup returns null, new File(null) throws NullPointerException inside the
            // try below, which is logged and nothing is shared.
            filename = getFilePathFromUri(Uri.parse(AdConfig.imageFilePath));
        } else {
            filename = AdConfig.imageFilePath;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.facebook.katana");
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
            try {
                Uri screenshotUri = FileProvider.getUriForFile(ShareActivity.this, getApplicationContext().getPackageName() + ".provider", new File(filename));
                intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The intent is already restricted to one package, so the chooser lists only that
                // app's matching activities.
                this.startActivity(Intent.createChooser(intent, "Share Gif."));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ShareActivity.this, "Facebook not installed", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareToGooglePlus(String image_filename) {
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.google.android.apps.plus") != null) {
            try {
                // ShareCompat builds the ACTION_SEND intent and adds the stream as EXTRA_STREAM
                // before the package is fixed.
                ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(ShareActivity.this);
                builder.setType("image/*");
                Uri screenshotUri = FileProvider.getUriForFile(ShareActivity.this, getApplicationContext().getPackageName() + ".provider", new File(image_filename));
                builder.addStream(screenshotUri);
                Intent share = builder.getIntent();
                share.setPackage("com.google.android.apps.plus");
                this.startActivityForResult(share, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ShareActivity.this, "Google Plus not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves the path as shareToFacebook does, then asks the media scanner to scan the file. The
     * share intent is built only in the scan callback, from the path the scanner reports back. The
     * method returns right after scheduling the scan, so the chooser appears later.
     */
    public void shareToHike() {
        String imagePath;
        if (AdConfig.useScopedStorage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imagePath = getFilePathFromUri(Uri.parse(AdConfig.imageFilePath));
        } else {
            imagePath = AdConfig.imageFilePath;
        }

        // Each path that does not return assigns the toast, so it is shown exactly once at the
        // end.
        Toast toast;
        if (getPackageManager().getLaunchIntentForPackage("com.hike.chat.stickers") != null) {
            try {
                MediaScannerConnection.OnScanCompletedListener onScanCompletedListener;
                String[] paths = {imagePath};
                onScanCompletedListener = new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.setPackage("com.hike.chat.stickers");

                        // Built from the path handed back by the scanner, not from the local
                        // variable.
                        Uri contentUri = FileProvider.getUriForFile(ShareActivity.this, getApplicationContext().getPackageName() + ".provider", new File(path));

                        intent.putExtra(Intent.EXTRA_STREAM, contentUri);

                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ShareActivity.this.startActivity(Intent.createChooser(intent, "Hike Image Sharing "));
                    }
                };
                MediaScannerConnection.scanFile(getApplicationContext(), paths, null, onScanCompletedListener);
                return;
            } catch (ActivityNotFoundException e) {
                toast = Toast.makeText(getApplicationContext(), "You don't seem to have hike installed on this device", Toast.LENGTH_SHORT);
            }
        } else {
            toast = Toast.makeText(ShareActivity.this, "Hike Messenger not installed", Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public void shareImage(String image_filename) {
        try {
            Uri screenshotUri = FileProvider.getUriForFile(ShareActivity.this, getApplicationContext().getPackageName() + ".provider", new File(image_filename));
            final Intent intent = new Intent(Intent.ACTION_SEND);

            // FLAG_ACTIVITY_NEW_DOCUMENT lets the chosen app's activity open as its own document
            // in the recents screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            startActivity(Intent.createChooser(intent, "Share Image Using"));
        } catch (Exception e) {
            // Failures of any kind end in the generic error_general toast rather than a stack
            // trace.
            String message = "shareImage: " + e;
            Toast.makeText(ShareActivity.this, getText(R.string.error_general), Toast.LENGTH_SHORT).show();
        }
    }

    public void shareToInstagram(String image_filename) {
        // Same pattern as shareToDropbox: installed check, FileProvider Uri, explicit package, no
        // chooser.
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {

            try {
                Uri screenshotUri = FileProvider.getUriForFile(ShareActivity.this, getApplicationContext().getPackageName() + ".provider", new File(image_filename));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                share.setPackage("com.instagram.android");
                startActivity(share);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ShareActivity.this, "Instagram not installed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Switching on R.id values needs them to be compile-time constants, as they are in an
        // application module.
        switch (view.getId()) {
            case R.id.home:
                Intent intent = new Intent(ShareActivity.this, SplashActivity.class);
                // FLAG_ACTIVITY_NEW_TASK starts the splash screen as a new task entry rather than
                // on top of this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.imageback:
                this.onBackPressed();
                break;
            case R.id.share_dropbox:
                shareToDropbox(imagePath);
                break;
            case R.id.share_facebook:
                // shareToFacebook and shareToHike take no argument because each resolves the path
                // from AdConfig itself.
                shareToFacebook();
                break;
            case R.id.share_gplus:
                shareToGooglePlus(imagePath);
                break;
            case R.id.share_hike:
                shareToHike();
                break;
            case R.id.share_istagram:
                shareToInstagram(imagePath);
                break;
            case R.id.share_share:
                shareImage(imagePath);
                break;
            case R.id.share_snapchat:
                shareToSnapchat(imagePath);
                break;
            case R.id.share_twitter:
                shareToTwitter(imagePath);
                break;
            case R.id.share_whatsapp:
                shareToWhatsapp(imagePath);
                break;
            case R.id.share_messenger:
                shareToMessenger(imagePath);
                break;

        }
    }

    /**
     * Works like shareToHike, scanning first and sharing from the callback, but it uses the path
     * passed in as given, with no scoped-storage conversion.
     */
    public void shareToMessenger(String path) {
        Toast toast;
        if (getPackageManager().getLaunchIntentForPackage("com.facebook.orca") != null) {
            try {
                MediaScannerConnection.OnScanCompletedListener onScanCompletedListener;
                String[] paths = {path};
                onScanCompletedListener = new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String scannedPath, Uri uri) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.setPackage("com.facebook.orca");

                        Uri contentUri = FileProvider.getUriForFile(ShareActivity.this, getApplicationContext().getPackageName() + ".provider", new File(scannedPath));

                        intent.putExtra(Intent.EXTRA_STREAM, contentUri);

                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ShareActivity.this.startActivity(Intent.createChooser(intent, "Hike Image Sharing "));
                    }
                };
                MediaScannerConnection.scanFile(getApplicationContext(), paths, null, onScanCompletedListener);
                return;
            } catch (ActivityNotFoundException e) {
                toast = Toast.makeText(getApplicationContext(), "You don't seem to have facebook messenger installed on this device", Toast.LENGTH_SHORT);
            }
        } else {
            toast = Toast.makeText(ShareActivity.this, "Facebook Messenger not installed", Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Same direct pattern as shareToDropbox, aimed at its own fixed package.
     */
    public final void shareToSnapchat(String image_filename) {
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.snapchat.android") != null) {
            try {
                Uri screenshotUri = FileProvider.getUriForFile(ShareActivity.this, getApplicationContext().getPackageName() + ".provider", new File(image_filename));

                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                share.setPackage("com.snapchat.android");
                startActivity(share);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ShareActivity.this, "Snapchat not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * After the installed check, this asks the package manager for every activity that accepts an
     * image ACTION_SEND and targets the first whose class name contains "twitter". When none
     * matches, the loop ends without starting anything or showing a message.
     */
    public final void shareToTwitter(String image_filename) {
        try {
            if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.twitter.android") != null) {

                try {
                    Intent twitterintent = new Intent(Intent.ACTION_SEND);

                    Uri screenshotUri = FileProvider.getUriForFile(ShareActivity.this, getApplicationContext().getPackageName() + ".provider", new File(image_filename));
                    twitterintent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    twitterintent.setType("image/*");

                    // MATCH_DEFAULT_ONLY keeps only activities declaring CATEGORY_DEFAULT, the
                    // ones an implicit startActivity could reach.
                    List<ResolveInfo> matches = getPackageManager().queryIntentActivities(twitterintent, PackageManager.MATCH_DEFAULT_ONLY);

                    for (ResolveInfo info : matches) {
                        if (info.activityInfo.name.contains("twitter")) {
                            // Setting the class name makes the intent explicit, so it opens that
                            // one activity directly.
                            twitterintent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                            startActivity(twitterintent);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ShareActivity.this, "Twitter not installed", Toast.LENGTH_SHORT).show();
            }
        } catch (ActivityNotFoundException e2) {
            Toast.makeText(getApplicationContext(), "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same direct pattern as shareToDropbox, aimed at its own fixed package.
     */
    public void shareToWhatsapp(String image_filename) {
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null) {
            try {
                Uri screenshotUri = FileProvider.getUriForFile(ShareActivity.this, getApplicationContext().getPackageName() + ".provider", new File(image_filename));
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                share.setPackage("com.whatsapp");
                startActivity(share);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ShareActivity.this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ad before the activity is torn down; the null check covers a destroy that
        // runs before onCreate assigned the field.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared AdConfig flag on every resume; nothing in this class clears it.
        AdConfig.hasResumed = true;
    }
}
