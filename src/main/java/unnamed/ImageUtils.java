package unnamed;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

public final class ImageUtils {

    /**
     * Mixes each pixel at the result's size: amount percent of the result over the photo, so 100
     * gives the result unchanged and 0 the photo scaled to the result's size.
     */
    public static Bitmap blend(Bitmap photo, Bitmap result, int amount) {
        int width = result.getWidth();
        int height = result.getHeight();
        int[] base = new int[width * height];
        int[] top = new int[width * height];
        Bitmap.createScaledBitmap(photo, width, height, true).getPixels(base, 0, width, 0, 0, width, height);
        result.getPixels(top, 0, width, 0, 0, width, height);
        for (int i = 0; i < base.length; i++) {
            int mixed = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                int channel = (((top[i] >>> shift) & 255) * amount + ((base[i] >>> shift) & 255) * (100 - amount)) / 100;
                mixed |= channel << shift;
            }
            base[i] = mixed;
        }
        return Bitmap.createBitmap(base, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * A new, time-stamped file in the public Downloads folder, for a print-quality download.
     */
    public static File newDownloadFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return new File(dir, "art_" + System.currentTimeMillis() + ".jpg");
    }
}
