/*
 * Lists every file of the app's Pictures folder as a column of images, or shows the empty-state
 * view when there is none.
 */
package com.melbera.art.filter.photoeffect.se.activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.melbera.art.filter.photoeffect.R;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import unnamed.BitmapLoader;

/**
 * Shows the images saved in Pictures/<app_name>, newest first.
 */
public class MyCreationActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name));
        // listFiles() gives null when the folder does not exist yet, for example before the first
        // save, so null and empty both lead to the empty-state view.
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            findViewById(R.id.no_creations).setVisibility(View.VISIBLE);
            return;
        }
        // Saved names carry their time stamp, so the reverse name order puts the newest first.
        Arrays.sort(files, Collections.reverseOrder());
        LinearLayout list = findViewById(R.id.creations);
        // Each file becomes one ImageView decoded with its longest side at most 720 px; a file
        // that can't be decoded gives a null bitmap and so an empty view, but it still takes a
        // row.
        for (File file : files) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            image.setPadding(0, 0, 0, 8);
            image.setImageBitmap(BitmapLoader.decodeScaled(Uri.fromFile(file), getContentResolver(), 720));
            list.addView(image);
        }
    }
}
