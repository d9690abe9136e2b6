/*
 * Checks two bitmap helpers on real pixels: ImageUtils.blend, which mixes a photo into a result at
 * a percentage and at the result's size, and BitmapLoader.decodeScaled, which decodes a URI with
 * its longest side held within a limit. The helpers solid and file build the inputs: a one-colour
 * ARGB_8888 bitmap, and a PNG of it in the cache folder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest {

    static Bitmap solid(int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    @Test
    public void blendMixesAtTheResultsSize() {
        Bitmap photo = solid(40, 20, 0xFFC80000);
        Bitmap result = solid(10, 5, 0xFF0000C8);
        // At 100 the result colour is kept and at 0 the photo's, though the photo is four times
        // the result's width and height.
        assertEquals(0xFF0000C8, ImageUtils.blend(photo, result, 100).getPixel(3, 3));
        assertEquals(0xFFC80000, ImageUtils.blend(photo, result, 0).getPixel(3, 3));
        // At 25, red goes from 200 (0xC8) to 150 (0x96) and blue from 0 to 50 (0x32), that is 25%
        // result plus 75% photo per channel, sampled at (9, 4), the result's last pixel.
        Bitmap half = ImageUtils.blend(photo, result, 25);
        assertEquals(0xFF960032, half.getPixel(9, 4));
        assertEquals(10, half.getWidth());
        assertEquals(5, half.getHeight());
    }

    static Uri file(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("image", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void decodeScaledKeepsTheLongestSideWithinTheSize() throws Exception {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A 300 by 900 image with limit 450 is halved to 150 by 450, keeping the ratio, while 60
        // by 40 is already within 450 and keeps its size.
        Bitmap tall = BitmapLoader.decodeScaled(file(solid(300, 900, 0xFF00FF00)), resolver, 450);
        assertEquals(150, tall.getWidth());
        assertEquals(450, tall.getHeight());
        Bitmap small = BitmapLoader.decodeScaled(file(solid(60, 40, 0xFF00FF00)), resolver, 450);
        assertEquals(60, small.getWidth());
        // A missing file gives null rather than an exception.
        assertNull(BitmapLoader.decodeScaled(Uri.fromFile(new File("/nonexistent.png")), resolver, 450));
    }
}
