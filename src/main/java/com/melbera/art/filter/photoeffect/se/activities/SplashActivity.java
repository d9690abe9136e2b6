package com.melbera.art.filter.photoeffect.se.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melbera.art.filter.photoeffect.R;
import com.melbera.art.filter.photoeffect.activities.UploadActivity;

/**
 * Home screen: the user picks a photo with the system picker, and UploadActivity opens with it.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Request code that ties the picker's answer back to this screen in onActivityResult.
     */
    public static final int PICK_IMAGE = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks that the request code matches and that a URI came back; RESULT_CANCELED, a null
        // intent or null data leaves the screen as it is.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent upload = new Intent(this, UploadActivity.class);
            upload.putExtra("imageUri", data.getData().toString());
            startActivity(upload);
        }
    }
}
