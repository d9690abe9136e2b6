/*
 * Encodes text as a PDF417 barcode. encode validates the format and applies hints to a PDF417
 * encoder. encodeToMatrix generates the module matrix and picks an orientation and an integer
 * scale for the target size. toBitMatrixWithMargin then copies the bytes into a BitMatrix padded
 * by the margin on every side.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

import java.nio.charset.Charset;
import java.util.Map;

public final class Pdf417Writer implements Writer {

    /**
     * Rows are written bottom-up: input row 0 lands at y = height - margin - 1. For example, 5
     * rows with margin 30 give height 65, with row 0 at y 34 and row 4 at y 30.
     */
    public static BitMatrix toBitMatrixWithMargin(byte[][] input, int margin) {
        int originalWidth = input[0].length;
        int originalHeight = input.length;
        int newWidth = originalWidth + (margin << 1);
        int newHeight = originalHeight + (margin << 1);
        BitMatrix output = new BitMatrix(newWidth, newHeight);
        output.clear();

        for (int inputY = 0, outputY = output.getHeight() - margin - 1; inputY < originalHeight; ++inputY, --outputY) {
            byte[] inputRow = input[inputY];
            for (int inputX = 0; inputX < originalWidth; ++inputX) {
                if (inputRow[inputX] == 1) {
                    output.set(inputX + margin, outputY);
                }
            }
        }

        return output;
    }

    public static BitMatrix encodeToMatrix(
            PDF417 encoder, String contents, int errorCorrectionLevel, int width, int height, int margin
    ) throws WriterException {
        encoder.generateBarcodeLogic(contents, errorCorrectionLevel);
        // Base matrix at horizontal scale 1 and vertical scale 4; it decides orientation and
        // scale, and it is returned as is when no larger scale fits.
        byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);

        boolean rotated = false;
        // Rotates when the target is taller than wide but the barcode is wider than tall, or the
        // reverse; e.g. a 100x300 target with a 40-wide, 12-high matrix triggers rotation.
        if ((height > width) != (scaledMatrix[0].length < scaledMatrix.length)) {
            scaledMatrix = rotateMatrix(scaledMatrix);
            rotated = true;
        }

        int scaleX = width / scaledMatrix[0].length;
        int scaleY = height / scaledMatrix.length;
        // The smaller integer ratio keeps both dimensions within the target; e.g. ratios 4 and 5
        // give scale 4.
        int scale = scaleX < scaleY ? scaleX : scaleY;
        if (scale > 1) {
            // Regenerated at the chosen scale, keeping the 1:4 horizontal-to-vertical ratio, then
            // rotated again if the base matrix was rotated so both match.
            byte[][] scaledMatrix2 = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale << 2);
            if (rotated) {
                scaledMatrix2 = rotateMatrix(scaledMatrix2);
            }

            return toBitMatrixWithMargin(scaledMatrix2, margin);
        } else {
            return toBitMatrixWithMargin(scaledMatrix, margin);
        }
    }

    /**
     * Input row i becomes output column H-1-i, so a matrix W wide and H high becomes H wide and W
     * high; e.g. in a 2-row, 3-column input, element [0][2] moves to [2][1].
     */
    public static byte[][] rotateMatrix(byte[][] matrix) {
        int originalWidth = matrix[0].length;
        int originalHeight = matrix.length;
        byte[][] rotated = new byte[originalWidth][originalHeight];

        for (int i = 0; i < matrix.length; ++i) {
            int rotatedX = matrix.length - i - 1;

            for (int j = 0; j < matrix[0].length; ++j) {
                rotated[j][rotatedX] = matrix[i][j];
            }
        }

        return rotated;
    }


    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        PDF417 encoder = new PDF417();
        // These defaults apply when hints is null or lacks the key.
        int margin = 30;
        int errorCorrectionLevel = 2;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                // Hint values are read via toString, so a Boolean and the string "true" both work;
                // an unknown Compaction name makes valueOf throw IllegalArgumentException.
                encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
            }

            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).
                        toString()));
            }

            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
            }

            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // Integer.parseInt throws NumberFormatException for a non-numeric margin or error
                // correction hint.
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }

            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }

            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
            }
        }

        return encodeToMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }
}
