package com.melbera.art.filter.photoeffect.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.melbera.art.filter.photoeffect.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.AdConfig;

/**
 * First screen shown; it sets the update layout, then either moves on to UpdateActivity or blocks
 * on a no-internet dialog.
 */
public class LoadingActivity extends AppCompatActivity {

    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the layout for the activity
        setContentView(R.layout.activity_update);

        // Compute the hashes of the app's signatures
        verifySignature();

        // Proceed to the next activity only if online
        proceedIfOnline();
    }

    @Override
    public void onBackPressed() {
        // Prevent the user from navigating back when the activity is shown
    }

    /**
     * Called from onCreate and again from the dialog's retry button, so it must cope with a dialog
     * already being on screen.
     */
    public final void proceedIfOnline() {
        if (AdConfig.isNetworkAvailable(this)) {
            // Null on the first pass; set only after showNoInternetDialog has run once.
            if (dialog != null) {
                dialog.dismiss(); // Dismiss the no-internet dialog if there is one
            }
            // Start the next activity after 2 seconds delay
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This activity is not finished, so it stays on the back stack under
                    // UpdateActivity.
                    Intent intent = new Intent(LoadingActivity.this, UpdateActivity.class);
                    startActivity(intent);
                }
            }, 2000);
        } else {
            showNoInternetDialog(); // Show a dialog if no internet is available
        }
    }

    private void retryProceed() {
        proceedIfOnline(); // Retry when the user selects "Try Again"
    }

    /**
     * Builds a new dialog on every call and keeps only the latest in the field, which is the one
     * proceedIfOnline dismisses.
     */
    public void showNoInternetDialog() {
        // Show an alert dialog when there's no internet connection
        dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("No Internet connected?");
        dialog.setCancelable(false); // Prevent the dialog from being canceled
        dialog.setMessage("make sure your internet connection is working.");

        // Retry button
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Try Again", new DialogInterface.OnClickListener() {
            // Tapping a dialog button closes the dialog, so a failed retry shows a fresh one.
            public void onClick(DialogInterface dialog, int id) {
                retryProceed(); // Retry checking internet
            }
        });

        // Exit button
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Exit, App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finishAffinity(); // Close all activities and exit the app
            }
        });
        dialog.show(); // Show the dialog
    }

    /**
     * The package name is fixed here, not taken from getPackageName(), so renaming the package
     * would reach the NameNotFoundException branch.
     */
    public final void verifySignature() {
        try {
            // Retrieve the app's signatures
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.melbera.art.filter.photoeffect",  // Package name
                    PackageManager.GET_SIGNATURES);

            // Hash each signature; the result is not used
            for (Signature signature : info.signatures) {
                // "SHA" is the JCA alias for SHA-1, giving a 20-byte digest per signature.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String encodedSignatureHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (PackageManager.NameNotFoundException e) {
            String msg = "NameNotFoundException: " + e.getMessage();
        } catch (NoSuchAlgorithmException e) {
            String msg = "NoSuchAlgorithmException: " + e.getMessage();
        }
    }
}
