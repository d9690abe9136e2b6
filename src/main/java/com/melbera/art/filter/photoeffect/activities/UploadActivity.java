/*
 * Lets the user pick an art style for an image passed in by URI, uploads the image to a server for
 * that style, and shows and saves the result. onCreate reads the image and token from the intent
 * and wires the views; once the network check passes it loads styles, promotions and ads. Tapping
 * a style either reloads a cached result from processedImages or calls uploadImage, whose success
 * starts a SubmissionPoller that queries the server every 2.5 seconds until a result URL arrives.
 * The save menu goes through rewarded and interstitial ad callbacks that share four boolean flags
 * and end in saveInBackground, which writes a PNG and opens ShareActivity. The processing flag
 * blocks style taps while a job runs.
 */
package com.melbera.art.filter.photoeffect.activities;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.melbera.art.filter.photoeffect.R;
import com.melbera.art.filter.photoeffect.se.activities.ShareActivity;
import com.melbera.art.filter.photoeffect.se.activities.SplashActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import net.idik.lib.cipher.so.CipherClient;

import org.apache.http.Header;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.ApiClient;
import unnamed.ApiResponseCallback;
import unnamed.BitmapLoader;
import unnamed.ImageUtils;
import unnamed.PermissionChecker;
import unnamed.ProcessType;
import unnamed.ProcessedImage;
import unnamed.Promotion;
import unnamed.StyleItem;
import unnamed.UserSession;

/**
 * Also acts as the reward listener passed to rewardedAd.show, so onUserEarnedReward below records
 * the reward that the dismissal callback later checks.
 */
public class UploadActivity
        extends AppCompatActivity
        implements OnUserEarnedRewardListener {
    /**
     * Shows the styled result, or the input image before any style is chosen; it is hidden during
     * processing and while originalPreview is held down.
     */
    public ImageView previewImage;

    public TextView statusText;
    public SeekBar intensitySeekBar;

    public View intensityLayout;
    public View chooseStyleLayout;

    public NativeAd nativeAd;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    public RewardedInterstitialAd rewardedAd;
    public RelativeLayout adsLayout;

    /**
     * Pressing this view swaps previewImage for fullImageView, which always shows the
     * uncropped-or-cropped input from originalUri.
     */
    public ImageView originalPreview;
    public ImageView fullImageView;
    public LottieAnimationView lottieView;

    /**
     * imageUri and originalUri start from the same intent extra and are both replaced after a
     * crop; imageUri is the one decoded for uploads and intensity blending.
     */
    public Uri imageUri;
    public Uri originalUri;
    /**
     * The bitmap the save path writes; it stays null until a style result is loaded, and the save
     * menu refuses to save while it is null.
     */
    public Bitmap resultBitmap;
    /**
     * Set to the loaded style result when a cached style is tapped; applyIntensity uses it as one
     * side of the blend and returns early while it is null.
     */
    public Bitmap originalBitmap;

    public Activity hostActivity;
    public UserSession userSession;
    /**
     * authToken comes from the intent; sessionToken is filled from PermissionChecker after the
     * network check and is needed by both the upload and the polling requests.
     */
    public String authToken;
    public String sessionToken;

    public Iterator<Promotion> promotionIterator;

    public StyleAdapter styleAdapter;
    /**
     * Id of the most recently tapped style; it is the key used to look up processedImages.
     */
    public Long selectedStyleId;
    /**
     * Result URLs keyed by style id, filled only by SubmissionPoller for non-print jobs; a key
     * here makes the style tile show the processed icon.
     */
    public HashMap<Long, ProcessedImage> processedImages;
    public List<StyleItem> styles;
    public List<Promotion> promotions;

    public RecyclerView styleRecyclerView;
    public DownloadManager downloadManager;
    public RequestBuilder<Drawable> previewRequest;
    public ProgressBar styleProgress;

    /**
     * pendingSave means the interstitial failed to load, so the next save press writes directly
     * instead of waiting for an ad.
     */
    public boolean pendingSave;
    /**
     * Asks the next interstitial load to show itself at once, or to save at once if it fails,
     * because the user is already waiting to save.
     */
    public boolean showInterstitialOnLoad;
    /**
     * Set by onUserEarnedReward while the rewarded ad is up and consumed when that ad is
     * dismissed.
     */
    public boolean rewardEarned;
    /**
     * True when an interstitial has loaded and is waiting for the save menu to show it.
     */
    public boolean interstitialRequested;

    /**
     * Set to true when an upload starts; onCreateOptionsMenu then hides the crop item, and nothing
     * in this class sets it back, so cropping is only offered before the first upload.
     */
    public boolean cropDisabled = false;
    /**
     * True from uploadImage until showProcessingFailed or stopPolling runs;
     * StyleViewHolder.onClick ignores taps while it is set.
     */
    public boolean processing = false;


    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    /**
     * Returns the longest-side size used when decoding the image for upload. Any stored value
     * other than "chk_true", including a missing preference, which reads as "", gives 1080.
     */
    public final int getSaveQuality() {

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String value = prefs.getString("pref_high_quality", "");

        if (value.equals("chk_true")) {
            return 1920;
        } else {
            return 1080;
        }

    }

    /**
     * Replaces the list before the request, so a failed or partial parse leaves an empty or short
     * list and promotionIterator unset; parse errors are swallowed.
     */
    public void loadPromotions() {
        promotions = new ArrayList<>();

        ApiClient.getPromotions(new ApiResponseCallback() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] response) {
                String message = "getPromotions statusCode: " + code;
                try {
                    JSONObject result = new JSONObject(new String(response));
                    JSONArray data = result.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject promotionJson = data.getJSONObject(i);
                        Promotion promotion = Promotion.fromJson(promotionJson);
                        promotions.add(promotion);
                    }

                    // The iterator is created only after every entry is added, so it never sees
                    // the list change under it.
                    promotionIterator = promotions.iterator();
                } catch (Exception e) {
                }
            }

        }, userSession.getPromotionParam());
    }

    /**
     * The list is replaced before the request, while the adapter is attached only after the whole
     * response has parsed.
     */
    public void loadStyles() {
        styles = new ArrayList<>();

        ApiClient.getStyles(new ApiResponseCallback() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] response) {
                String message = "getStyles statusCode: " + code;
                try {
                    JSONObject result = new JSONObject(new String(response));
                    JSONArray data = result.getJSONArray("data");

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject styleJson = data.getJSONObject(i);
                        StyleItem item = StyleItem.fromJson(styleJson);
                        styles.add(item);
                    }

                    // A fresh adapter is created on each successful load; it reads the styles
                    // field directly, so it always shows the current list.
                    styleAdapter = new StyleAdapter();
                    styleRecyclerView.setAdapter(styleAdapter);
                } catch (Exception tr) {
                    tr.printStackTrace();
                } finally {
                    // In finally so the spinner is hidden after a parse error as well as after
                    // success.
                    styleProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] response, Throwable tr) {
                Toast.makeText(hostActivity, getText(R.string.error_network), Toast.LENGTH_SHORT)
                        .show();
                styleProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads a rewarded interstitial and attaches the callbacks that decide what happens after it
     * closes. The ad is shown from the save menu, not here.
     */
    public void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedInterstitialAd.load(
                this,
                AdConfig.rewardedInterstitialId,
                adRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NotNull RewardedInterstitialAd ad) {
                        rewardedAd = ad;
                        rewardedAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Earning the reward saves at once. Closing early instead
                                        // requests an interstitial with showInterstitialOnLoad
                                        // set, so that ad shows as soon as it loads and its
                                        // dismissal saves.
                                        if (rewardEarned) {
                                            rewardEarned = false;
                                            saveInBackground();
                                        } else {
                                            showInterstitialOnLoad = true;
                                            loadInterstitialAd();
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                                        // The same fallback as an early close: an interstitial
                                        // that shows itself on load and saves when dismissed.
                                        showInterstitialOnLoad = true;
                                        loadInterstitialAd();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {

                        // The flag is left unset here, so the interstitial only waits in
                        // interstitialRequested until the user presses save.
                        loadInterstitialAd();
                    }
                });
    }

    /**
     * Switches the screen to its processing state, uploads the image for the chosen style and
     * starts polling for the result. invalidateOptionsMenu makes onCreateOptionsMenu run again,
     * which now hides the crop item because cropDisabled is set.
     */
    public void uploadImage(final Long styleId, final ProcessType processType) {
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(getText(R.string.processing_hint));
        previewImage.setVisibility(View.GONE);
        adsLayout.setVisibility(View.VISIBLE);
        originalPreview.setVisibility(View.GONE);
        lottieView.setVisibility(View.VISIBLE);
        processing = true;
        cropDisabled = true;
        invalidateOptionsMenu();

        Bitmap uploadBitmap;

        // Print jobs always decode at 1920 on the longest side; other jobs follow the quality
        // preference, for example 1080 when high quality is off.
        if (processType.equals(ProcessType.PRINT)) {
            uploadBitmap = BitmapLoader.decodeScaled(imageUri, getContentResolver(), 1920);
        } else {
            uploadBitmap = BitmapLoader.decodeScaled(imageUri, getContentResolver(), getSaveQuality());
        }

        ApiClient.upload(hostActivity, uploadBitmap, sessionToken, imageUri, null, 16L, authToken, styleId, processType,
                userSession.getUploadParam(), new ApiResponseCallback() {
                    @Override
                    public void onSuccess(int code, Header[] headers, byte[] response) {
                        String message = "upload statusCode: " + code;
                        try {
                            JSONObject result = new JSONObject(new String(response));
                            // The response's "data" field is the submission id the poller asks
                            // about.
                            long submissionId = result.getLong("data");

                            Timer t = new Timer();

                            // The first poll runs 2500 ms after the upload succeeds and then every
                            // 2500 ms; the poller cancels itself when a result or an error
                            // arrives.
                            t.scheduleAtFixedRate(new SubmissionPoller(submissionId, styleId, processType), 2500, 2500);
                        } catch (JSONException e) {
                            // A response without a numeric "data" field ends the job the same way
                            // as a network failure.
                            showProcessingFailed();
                        }
                    }

                    @Override
                    public void onFailure(int code, Header[] headers, byte[] responseError, Throwable tr) {
                        String message = "upload statusCode: " + code;
                        showProcessingFailed();
                    }

                    @Override
                    public void onError(Throwable error) {
                        showProcessingFailed();
                    }
                });
    }

    /**
     * Creates a native ad and shows it on load. The listener drops any load result that does not
     * belong to the current nativeAd instance.
     */
    public final void loadNativeAd() {
        nativeAd = new NativeAd(this, AdConfig.nativeId);

        NativeAdListener nativeAdListener =
                new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (nativeAd == null || nativeAd != ad) {
                            return;
                        }
                        showNativeAd(nativeAd);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * unregisterView clears any earlier registration before the views are bound again. The ad
     * layout is added to the container and the options view replaces whatever was in
     * ad_choices_container.
     */
    public final void showNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        NativeAdLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_ad_300, nativeAdContainer, false);
        nativeAdContainer.addView(adView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button react to clicks; the media and icon views
        // are passed separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Creates a 50dp-high banner, adds it to banner_container and starts loading it; it is only
     * called after the network check passes.
     */
    public final void loadBannerAdView() {
        bannerAd =
                new AdView(this, AdConfig.bannerId, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
    }

    /**
     * Each call builds a new interstitial and replaces the field. The listener turns load success
     * or failure into the flags the save menu reads, and every dismissal saves.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, AdConfig.interstitialId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                saveInBackground();
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {

                // On failure the save must not depend on an ad: with a waiting user it saves at
                // once, otherwise pendingSave lets the next save press write directly.
                interstitialRequested = false;
                pendingSave = true;

                if (showInterstitialOnLoad) {
                    showInterstitialOnLoad = false;
                    pendingSave = false;
                    saveInBackground();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // A loaded ad is either shown at once for a waiting user or kept for the save menu
                // through interstitialRequested.
                interstitialRequested = true;
                pendingSave = false;

                if (showInterstitialOnLoad) {
                    showInterstitialOnLoad = false;
                    interstitialRequested = false;
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Recomputes resultBitmap for the selected style and shows it. It does nothing unless the
     * style has a cached result and originalBitmap is set.
     */
    public void applyIntensity(int amount) {
        ProcessedImage styledImage = processedImages.get(selectedStyleId);
        if (styledImage == null || originalBitmap == null) {
            return;
        }

        // The input image is decoded fresh at 1920 for every call, so each seek-bar release costs
        // a full decode.
        Bitmap effectImage = BitmapLoader.decodeScaled(imageUri, getContentResolver(), 1920);

        // The blend replaces resultBitmap, so a later save writes the blended image rather than
        // the plain style result.
        resultBitmap = ImageUtils.blend(effectImage, originalBitmap, amount);

        previewImage.setImageBitmap(resultBitmap);
    }

    /**
     * Restores the non-processing layout and shows a network error. cropDisabled is left set, so
     * the crop item stays hidden.
     */
    public void showProcessingFailed() {
        processing = false;
        statusText.setVisibility(View.GONE);
        adsLayout.setVisibility(View.GONE);
        originalPreview.setVisibility(View.VISIBLE);
        lottieView.setVisibility(View.GONE);
        previewImage.setVisibility(View.VISIBLE);
        Toast.makeText(hostActivity, getText(R.string.error_network), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Used by Cancel and by Back: it reapplies amount 100 and resets the seek bar before switching
     * panels back.
     */
    public void closeIntensityPanel() {
        applyIntensity(100);
        intensitySeekBar.setProgress(100);
        intensityLayout.setVisibility(View.GONE);
        chooseStyleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Kept as the context for the anonymous callbacks and Glide calls below.
        hostActivity = this;

        setContentView(R.layout.activity_upload);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The native ad is requested before the network check, unlike the banner and the rewarded
        // ad.
        loadNativeAd();

        userSession = new UserSession(this);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        processedImages = new HashMap<Long, ProcessedImage>();
        // Both URIs come from the same "imageUri" extra; they only diverge if one is reassigned,
        // and the crop result reassigns both.
        imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        originalUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        authToken = getIntent().getStringExtra("token");
        if (imageUri == null) {

            Toast.makeText(this, getText(R.string.error_general), Toast.LENGTH_SHORT).show();
            finish();
        }

        // The request is kept in a field so onActivityResult can rebuild it for the cropped image.
        previewRequest = Glide.with(hostActivity).load(imageUri);

        chooseStyleLayout = findViewById(R.id.chooseStyleLayout);
        intensityLayout = findViewById(R.id.filter_intensity_layout);
        intensityLayout.setVisibility(View.GONE);

        statusText = findViewById(R.id.status_text);
        statusText.setVisibility(View.GONE);

        intensitySeekBar = findViewById(R.id.filter_intensity_seek_bar);
        // Progress is only stored while dragging and applied on release, so the decode and blend
        // run once per gesture rather than once per step.
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                applyIntensity(this.progress);
            }
        });

        // Apply keeps the current blend and only switches panels, while Cancel resets to 100
        // first.
        findViewById(R.id.btnApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intensityLayout.setVisibility(View.GONE);
                chooseStyleLayout.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeIntensityPanel();
            }
        });

        previewImage = findViewById(R.id.preview);
        previewRequest.into(previewImage);

        originalPreview = findViewById(R.id.original_preview);
        fullImageView = findViewById(R.id.o_image);
        Glide.with(hostActivity).load(originalUri).into(fullImageView);

        // Shows the untouched image while the original preview is held down
        originalPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Masking strips the pointer index, so multi-touch events match.
                int actionCode = action & MotionEvent.ACTION_MASK;

                if (actionCode == MotionEvent.ACTION_UP || actionCode == MotionEvent.ACTION_POINTER_UP
                        || actionCode == MotionEvent.ACTION_CANCEL) {
                    previewImage.setVisibility(View.VISIBLE);
                    fullImageView.setVisibility(View.GONE);
                }

                if (actionCode == MotionEvent.ACTION_DOWN) {
                    previewImage.setVisibility(View.GONE);
                    fullImageView.setVisibility(View.VISIBLE);
                }
                // Returning true consumes the DOWN event, which is needed for this view to keep
                // getting the UP or CANCEL that restores the preview.
                return true;
            }
        });

        styleProgress = findViewById(R.id.load_style_progress);
        lottieView = findViewById(R.id.view_lottie);
        adsLayout = findViewById(R.id.ll_ads);

        styleRecyclerView = findViewById(R.id.recycler_view);
        styleRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false));

        // The spinner is hidden by loadStyles; without a network permission loadStyles is not
        // called.
        styleProgress.setVisibility(View.VISIBLE);


        final PermissionChecker permissionChecker = new PermissionChecker(this);

        // Banner, rewarded ad, styles and promotions all wait for this check because they need
        // sessionToken or network access.
        permissionChecker.check(new PermissionChecker.NetworkCallback() {
            @Override
            public void onChecked(boolean allowed) {
                if (allowed) {
                    sessionToken = permissionChecker.getToken();

                    loadBannerAdView();

                    loadRewardedAd();
                    loadStyles();
                    loadPromotions();
                } else {
                    Toast.makeText(hostActivity, getText(R.string.error_network), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Reads the outer styles list on every call, so notifyDataSetChanged after a list change is
     * enough to refresh it.
     */
    public class StyleAdapter extends RecyclerView.Adapter<StyleViewHolder> {
        @Override
        public StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StyleViewHolder(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.list_item_style, parent, false));
        }

        @Override
        public void onBindViewHolder(StyleViewHolder holder, int position) {
            holder.bind(styles.get(position));
        }

        @Override
        public int getItemCount() {
            return styles.size();
        }
    }

    /**
     * Each holder keeps the StyleItem it last bound so a click acts on that item; previousStyleId
     * is recorded per click to spot a second tap on the same style.
     */
    public class StyleViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public ImageView styleImage;
        public ImageView selectorImage;
        public TextView titleText;

        public StyleItem style;
        public Long previousStyleId;

        public StyleViewHolder(View view) {
            super(view);
            styleImage = view.findViewById(R.id.style);
            selectorImage = view.findViewById(R.id.selector);
            titleText = view.findViewById(R.id.title);

            view.setOnClickListener(this);
        }

        /**
         * The thumbnail URL is CipherClient.bindSubmission() followed by the item's imagePath.
         */
        public void bind(StyleItem style) {
            this.style = style;
            Glide
                    .with(hostActivity)
                    .load(CipherClient.bindSubmission() + style.imagePath)
                    .into(styleImage);

            // Once a result is cached the processed flag is set and stays set; it only changes
            // which selection icon is shown.
            if (processedImages.containsKey(this.style.id)) {
                this.style.processed = true;
            }

            if (this.style.selected) {
                selectorImage.setVisibility(View.VISIBLE);

                if (this.style.processed) {
                    selectorImage.setImageResource(R.drawable.ic_baseline_graphic_eq_24);
                } else {
                    selectorImage.setImageResource(R.drawable.ic_baseline_check_circle_24);
                }
            } else {
                selectorImage.setVisibility(View.GONE);
            }

            if (this.style.title != null) {
                titleText.setText(this.style.title);
            }
        }

        /**
         * Clears every selected flag before setting one, so at most one item is selected, then
         * rebinds every visible row.
         */
        public final void selectStyleAt(int index) {
            for (StyleItem style : styles) {
                style.selected = false;
            }
            styles.get(index).selected = true;

            styleAdapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored before a holder has been bound and while an upload or poll is
            // running.
            if (style != null && !processing) {
                previousStyleId = selectedStyleId;
                final ProcessedImage processedImage;
                selectedStyleId = this.style.id;
                selectStyleAt(getAdapterPosition());

                processedImage = processedImages.get(this.style.id);
                if (processedImage != null) {

                    // The seek bar is reset because the freshly loaded result is an unblended
                    // image.
                    intensitySeekBar.setProgress(100);
                    previewImage.setVisibility(View.GONE);
                    // Glide's submit().get() blocks until the bitmap is ready, so the load runs on
                    // its own thread and only the view updates go back to the UI thread.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                resultBitmap = Glide
                                        .with(hostActivity)
                                        .asBitmap()
                                        .load(processedImage.url)
                                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                                // originalBitmap and resultBitmap share one bitmap, so the first
                                // blend mixes the input image with the full style result.
                                originalBitmap = resultBitmap;
                            } catch (InterruptedException | ExecutionException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    previewImage.setImageBitmap(resultBitmap);
                                    adsLayout.setVisibility(View.GONE);
                                    originalPreview.setVisibility(View.VISIBLE);
                                    previewImage.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                    thread.start();
                    // A second tap on the already selected style opens the intensity panel
                    if (previousStyleId.equals(selectedStyleId)) {
                        intensityLayout.setVisibility(View.VISIBLE);
                        chooseStyleLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Premium users get the PREMIUM job type, everyone else NORMAL; the PRINT type
                    // is not chosen anywhere in this handler.
                    ProcessType processType;
                    if (userSession.isPremium()) {
                        processType = ProcessType.PREMIUM;
                    } else {
                        processType = ProcessType.NORMAL;
                    }

                    uploadImage(selectedStyleId, processType);
                }
            }
        }
    }

    // Polls the server until the styled image of a submission is ready
    public class SubmissionPoller extends TimerTask {
        /**
         * submissionId is what the server is asked about; styleId is the cache key for the result;
         * processType selects the status text and the print path.
         */
        public Long submissionId;
        public Long styleId;
        public ProcessType processType;

        public SubmissionPoller(Long submissionId, Long styleId, ProcessType processType) {
            this.submissionId = submissionId;
            this.styleId = styleId;
            this.processType = processType;
        }

        /**
         * Restores the non-processing layout and removes this task from its Timer with cancel().
         * It touches views, so each caller runs it through runOnUiThread.
         */
        public void stopPolling() {
            processing = false;
            statusText.setVisibility(View.GONE);
            adsLayout.setVisibility(View.GONE);
            originalPreview.setVisibility(View.VISIBLE);
            lottieView.setVisibility(View.GONE);
            previewImage.setVisibility(View.VISIBLE);
            cancel();
        }

        /**
         * Each tick sends one status request. A response whose "imageId" is null means the job is
         * not done, so nothing else happens and the next tick asks again.
         */
        @Override
        public void run() {
            ApiClient.getSubmissionResult(sessionToken, submissionId, new ApiResponseCallback() {
                @Override
                public void onSuccess(int code, Header[] headers, byte[] response) {
                    String message = "getSubmissionResult statusCode: " + code;
                    try {
                        // post moves the text change onto the view's UI thread; the text depends
                        // on the job type.
                        statusText.post(new Runnable() {
                            @Override
                            public void run() {
                                if (processType.equals(ProcessType.PREMIUM)) {
                                    statusText.setText(getText(R.string.processing_download_premium));
                                } else if (processType.equals(ProcessType.PRINT)) {
                                    statusText.setText(getText(R.string.processing_download_print));
                                } else {
                                    statusText.setText(getText(R.string.processing_download));
                                }
                            }
                        });
                        JSONObject data = new JSONObject(new String(response)).getJSONObject("data");
                        if (!data.isNull("imageId")) {
                            // The field names and URL prefixes come from CipherClient; the effect
                            // URL is a prefix followed by one response field.
                            String viewId = data.getString(CipherClient.fpw());
                            String contentUrl = CipherClient.imageUrl();
                            String shareUrl = CipherClient.shareUrl();
                            String effectImage = contentUrl + data.getString(CipherClient.fp());
                            String shareImage = shareUrl + viewId;

                            // Print results are only downloaded to a file and are not cached, so
                            // the style does not appear as processed afterwards.
                            if (processType.equals(ProcessType.PRINT)) {
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(effectImage));
                                // The download is kept out of the downloads list but still posts a
                                // notification when it completes, and the media scanner may index
                                // it.
                                request.setVisibleInDownloadsUi(false);
                                request.allowScanningByMediaScanner();
                                request.setTitle(CipherClient.Art_Effect_ID());
                                request.setDescription("Artwork - Print Quality Download");
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                                request.setDestinationUri(Uri.fromFile(ImageUtils.newDownloadFile()));

                                downloadManager.enqueue(request);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(hostActivity, getText(R.string.download_hint),
                                                Toast.LENGTH_SHORT).show();
                                        stopPolling();
                                    }
                                });
                            } else {

                                final ProcessedImage image = new ProcessedImage();
                                image.url = effectImage;
                                // The URL is cached before the bitmap is fetched, so a later tap
                                // on this style reloads it from here instead of uploading again.
                                processedImages.put(styleId, image);

                                // get() blocks the calling thread until the bitmap is decoded.
                                // originalBitmap is not set here, so intensity changes need
                                // another tap on the style, which loads it through the cached
                                // path.
                                resultBitmap = Glide.with(hostActivity)
                                        .asBitmap()
                                        .load(image.url)
                                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        previewImage.setImageBitmap(resultBitmap);

                                        // The refresh rebinds the tiles so the selected one
                                        // switches to the processed icon.
                                        styleAdapter.notifyDataSetChanged();

                                        stopPolling();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(hostActivity, "An error occurred while processing your image. Try again later.", Toast.LENGTH_SHORT).show();
                                stopPolling();
                            }
                        });
                    }
                }

                // A failed request is ignored, so the timer simply tries again on the next tick.
                @Override
                public void onFailure(int code, Header[] headers, byte[] responseError, Throwable tr) {

                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.upload_menu, menu);
        final MenuItem item = menu.findItem(R.id.menu_item_crop);
        // Once an upload has started the crop item is hidden on every later menu build.
        if (cropDisabled) {

            item.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The toolbar up arrow goes through onBackPressed, so it also closes the intensity panel
        // first.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        switch (itemId) {
            case R.id.menu_item_crop:
                // Crops the current imageUri; the cropped image comes back through
                // onActivityResult.
                CropImage.ActivityBuilder cropImage = CropImage.activity(imageUri);
                cropImage.setGuidelines(CropImageView.Guidelines.ON);
                cropImage.start(this);
                return true;
            case R.id.menu_item_save:
                // Without a result bitmap there is nothing to save, so only a hint is shown.
                if (resultBitmap != null) {

                    // The three checks are independent, so one press can reach more than one of
                    // them, depending on which ad callbacks have fired.
                    if (rewardedAd != null) {
                        rewardedAd.show(this, this);
                    }

                    if (interstitialRequested) {
                        interstitialRequested = false;
                        // A missing, unloaded or invalidated interstitial saves directly; only a
                        // valid loaded ad is shown, and its dismissal saves.
                        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                            saveInBackground();
                        } else if (interstitialAd.isAdInvalidated()) {
                            saveInBackground();
                        } else if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    }

                    if (pendingSave) {
                        pendingSave = false;
                        saveInBackground();
                    }

                } else {
                    Toast.makeText(this, "Select at least one effect...", Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.menu_item_settings:
                Intent settingsIntent = new Intent(hostActivity, SettingsActivity.class);
                // NEW_TASK starts settings as a new task rather than on top of this screen's
                // normal stack.
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settingsIntent);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String message = "onActivityResult(" + requestCode + "," + resultCode + "," + intent;
        super.onActivityResult(requestCode, resultCode, intent);
        // Only crop results are handled. A cancelled or failed crop leaves both URIs and the
        // previews unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(intent);
            if (resultCode == Activity.RESULT_OK) {
                // Both URIs now point to the cropped file, so later uploads and the held-down
                // original view both use the crop.
                imageUri = result.getUri();
                originalUri = result.getUri();
                Glide.with(hostActivity).load(originalUri).into(fullImageView);
                previewRequest = Glide.with(hostActivity).load(imageUri);
                previewRequest.into(previewImage);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open intensity panel, which resets the blend to 100.
        if (intensityLayout.getVisibility() == View.VISIBLE) {
            closeIntensityPanel();
        } else {
            // Otherwise it starts SplashActivity instead of calling super, so this activity is not
            // finished here.
            Intent i = new Intent(this, SplashActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both ads are created only after the network check or an ad callback, so either can still
        // be null here.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so code holding AdConfig can tell this screen has been shown.
        AdConfig.uploadScreenShown = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only records the reward; the save itself waits for the rewarded ad's dismissal callback.
     */
    @Override
    public void onUserEarnedReward(@NonNull RewardItem item) {

        rewardEarned = true;
    }

    /**
     * PNG compression and file writing run on a new thread; getResultBitmap is read when that
     * thread runs, not when the call is made.
     */
    public final void saveInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                writeBitmapToFile(getResultBitmap());
            }
        }).start();
    }

    /**
     * Saves into a folder named after the app under the public Pictures directory. The timestamped
     * name keeps saves from overwriting each other, and an existing file with the same name is
     * deleted first. The path is stored in AdConfig.imageFilePath and reused for the scan
     * broadcast.
     */
    public final void writeBitmapToFile(Bitmap bitmap) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File dir = new File(path + "/" + getResources().getString(R.string.app_name));
        // mkdirs creates the app folder on first use; its return value is not checked, so a
        // failure shows up when the file is created.
        dir.mkdirs();
        String fname = "art_" + System.currentTimeMillis() + ".png";
        File file = new File(dir, fname);
        AdConfig.imageFilePath = file.getPath();
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(hostActivity, getText(R.string.error_general), Toast.LENGTH_SHORT).show();
                }
            });
            // After a failed write, no scan, no imageSaved flag and no share screen.
            return;
        }
        // The scan broadcast asks the media scanner to index the new file so gallery apps can see
        // it.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(AdConfig.imageFilePath)));
        sendBroadcast(scanIntent);
        // The flag is set before ShareActivity starts, which is launched from this background
        // thread once the file exists.
        AdConfig.imageSaved = true;
        Intent i = new Intent(this, ShareActivity.class);
        startActivity(i);
    }
}
