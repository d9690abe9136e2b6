package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the image cropper library's crop screen, which no registry serves. It shows the
 * photo from the intent's data and a "Crop" button, which crops the centred crop window (80% of
 * the width and height) to a new JPEG in the cache dir and returns its uri with RESULT_OK. A
 * photo that can't be read ends the screen with RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {
    public Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            photo = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            photo = null;
        }
        if (photo == null) {
            finish();
            return;
        }
        CropImageView image = new CropImageView(this);
        image.setImageBitmap(photo);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(crop);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    public void crop() {
        int width = Math.max(1, photo.getWidth() * 4 / 5);
        int height = Math.max(1, photo.getHeight() * 4 / 5);
        Bitmap cropped = Bitmap.createBitmap(photo, (photo.getWidth() - width) / 2,
                (photo.getHeight() - height) / 2, width, height);
        try {
            File file = File.createTempFile("crop_", ".jpg", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
