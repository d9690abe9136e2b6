/*
 * Keeps the user on an entry screen until the device is online and the terms box is ticked. When
 * online, it asks Play for an immediate in-app update and sets up the views; when offline, it
 * shows a blocking dialog whose retry runs the same check again. The views are wired in initViews,
 * and onClick needs the editor and mCheckbox fields set there. That holds because the click
 * listeners are attached in the same method. The terms choice is stored in the "MyPref"
 * preferences and read back on the next launch, and a ticked start opens SplashActivity.
 */
package com.melbera.art.filter.photoeffect.splash;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.melbera.art.filter.photoeffect.R;
import com.melbera.art.filter.photoeffect.se.activities.SplashActivity;

import unnamed.AdConfig;

public class UpdateActivity extends AppCompatActivity implements View.OnClickListener {
    public AppUpdateManager appUpdateManager;
    public CheckBox mCheckbox;

    public ConstraintLayout cl_main;

    public LinearLayout startLayout;
    public LinearLayout contentLayout;

    public AlertDialog dialog;

    public SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        checkForUpdateAndProceed();
    }


    @Override
    public void onBackPressed() {
        // Disable back button functionality
    }


    public final void checkForUpdateAndProceed() {
        if (AdConfig.isNetworkAvailable(this)) {
            // A successful retry closes the offline dialog still on screen; dialog holds only the
            // most recently created one.
            if (dialog != null) {
                dialog.dismiss();
            }
            // Each successful pass repeats the whole setup, including the update request and a new
            // delayed fade-in.
            requestInAppUpdate();
            initViews();
        } else {
            showNoInternetDialog();
        }
    }

    public final void requestInAppUpdate() {
        // Kept in a field because the success listener calls startUpdateFlowForResult on it later.
        appUpdateManager = AppUpdateManagerFactory.create(UpdateActivity.this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo updateInfo) {
                // Only an available update that allows the IMMEDIATE type starts the flow; any
                // other state leaves the screen usable as normal.
                if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {

                        // Request code 1001 is the value onActivityResult checks to recognise this
                        // flow's result.
                        appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, UpdateActivity.this, 1001);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    public final void initViews() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(
                "MyPref", // Preferences file name
                Context.MODE_PRIVATE);
        // The default "" means a first launch leaves the box unticked.
        String msg = pref.getString("chk_true", "");

        editor = pref.edit();

        TextView mPrivacy = findViewById(R.id.privacy);
        mCheckbox = findViewById(R.id.Ckeckbox);
        cl_main = findViewById(R.id.cl_main);

        startLayout = findViewById(R.id.iv_startapp);
        contentLayout = findViewById(R.id.linearLayout2);
        
        // The box starts ticked only when the stored value is exactly "chk_true", the value
        // onClick writes.
        if (msg != null) {
            if (msg.equals("chk_true")) {
                mCheckbox.setChecked(true);
            } else {
                mCheckbox.setChecked(false);
            }
        }
        // Handler() binds to the calling thread's looper, here the main thread, so the layouts
        // fade in and become visible 2000 ms after setup.
        new Handler().postDelayed(() -> {
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
            startLayout.startAnimation(anim);
            contentLayout.startAnimation(anim);
            contentLayout.setVisibility(View.VISIBLE);
            startLayout.setVisibility(View.VISIBLE);
        }, 2000);
        // Both clicks go to this activity's onClick, which branches on the view id.
        mPrivacy.setOnClickListener(this);
        startLayout.setOnClickListener(this);
    }

    public void showNoInternetDialog() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("No Internet connected?");
        dialog.setCancelable(false);
        dialog.setMessage("make sure your internet connection is working.");

        // Try Again reruns checkForUpdateAndProceed from the top, so a restored connection runs
        // the full setup.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Try Again", (dialog, id) -> retryUpdateCheck());
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Exit, App", (dialog, id) -> {
            // Close all activities, including the previous one
            finishAffinity();
        });

        dialog.show();
    }

    private void retryUpdateCheck() {
        checkForUpdateAndProceed();
    }

    public final void openSplash() {
        // SplashActivity is started without finishing this activity.
        Intent i = new Intent(this, SplashActivity.class);
        startActivity(i);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the update flow started in requestInAppUpdate arrive here under code 1001.
        if (requestCode == 1001) {
            if (resultCode != RESULT_OK) {
                String msg = "Inupdate: Update Flow Faild" + requestCode;
            }
        }
    }
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_startapp) {
            // Connectivity is checked again at click time because it may have dropped after setup.
            if (AdConfig.isNetworkAvailable(this)) {
                if (mCheckbox.isChecked()) {
                    // Acceptance is written only on a ticked start, so unticking never clears an
                    // earlier "chk_true".
                    editor.putString("chk_true", "chk_true");
                    editor.apply();
                    openSplash();
                } else {
                    // Without the tick the app does not proceed; the Snackbar is anchored to
                    // cl_main.
                    Snackbar.make(cl_main, "Please Accept terms of Service to Continue", Snackbar.LENGTH_LONG).show();
                }
            } else {
                showNoInternetDialog();
            }

        }
        if (i == R.id.privacy) {
            // The policy opens in whichever app handles ACTION_VIEW for AdConfig.privacyPolicyUrl.
            Uri uri = Uri.parse(AdConfig.privacyPolicyUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared static flag on every resume; nothing in this class sets it back.
        AdConfig.activityResumed = true;
    }
}
