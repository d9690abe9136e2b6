/*
 * Shows one checkbox for high-quality saves and keeps it in step with the "pref_high_quality"
 * entry of the "MyPref" preferences. The entry is read once on create and written on each change.
 */
package com.melbera.art.filter.photoeffect.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.melbera.art.filter.photoeffect.R;

/**
 * High quality uploads: "pref_high_quality" = "chk_true" in "MyPref", which
 * UploadActivity.getSaveQuality reads.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        CheckBox highQuality = findViewById(R.id.chk_high_quality);
        // Only the exact string "chk_true" ticks the box; a missing key reads as "" and leaves it
        // clear. The box is set before the listener is attached, so showing the stored state
        // writes nothing back.
        highQuality.setChecked(prefs.getString("pref_high_quality", "").equals("chk_true"));
        highQuality.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    prefs.edit().putString("pref_high_quality", "chk_true").apply();
                } else {
                    // Clearing removes the key rather than storing a false value, so absence alone
                    // means off.
                    prefs.edit().remove("pref_high_quality").apply();
                }
            }
        });
    }
}
