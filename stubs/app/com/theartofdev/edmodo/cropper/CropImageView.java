package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for the image cropper library's view CropImageView, which no registry serves: the
 * ImageView the crop screen shows the photo in, with the guideline modes and the crop result.
 */
public class CropImageView extends ImageView {

    public CropImageView(Context context) {
        super(context);
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public static class CropResult {
        private final Uri uri;

        public CropResult(Uri uri) {
            this.uri = uri;
        }

        /**
         * The cropped image's uri.
         */
        public Uri getUri() {
            return uri;
        }
    }
}
