/*
 * Picks a format-specific ZXing writer for the requested BarcodeFormat and delegates encoding to
 * it, so one object serves as a writer for many formats. A new writer instance is created on every
 * call, so no state is shared between calls. PDF_417 goes to the project's own Pdf417Writer rather
 * than to a library class.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.UPCEWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

public final class BarcodeWriterDispatcher implements Writer {

    @Override
    public BitMatrix encode(
            String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints
    ) throws WriterException {
        Writer writer;
        switch (format) {
            case AZTEC:
                writer = new AztecWriter();
                break;
            case CODABAR:
                writer = new CodaBarWriter();
                break;
            case CODE_39:
                writer = new Code39Writer();
                break;
            case CODE_93:
                writer = new Code93Writer();
                break;
            case CODE_128:
                writer = new Code128Writer();
                break;
            case DATA_MATRIX:
                writer = new DataMatrixWriter();
                break;
            case EAN_8:
                writer = new EAN8Writer();
                break;
            case EAN_13:
                writer = new EAN13Writer();
                break;
            case ITF:
                writer = new ITFWriter();
                break;
            case PDF_417:
                writer = new Pdf417Writer();
                break;
            case QR_CODE:
                writer = new QRCodeWriter();
                break;
            case UPC_A:
                writer = new UPCAWriter();
                break;
            case UPC_E:
                writer = new UPCEWriter();
                break;
            // Any format without a case here fails with IllegalArgumentException before any
            // encoding is attempted.
            default:
                throw new IllegalArgumentException(
                        "No encoder available for format " + format);
        }

        // The same format and hints are passed through unchanged; the chosen writer can still
        // reject the input with a WriterException.
        return writer.encode(contents, format, width, height, hints);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        // Overload without hints: it passes null, which Pdf417Writer treats as all defaults
        // (margin 30, error correction level 2).
        return encode(contents, format, width, height, null);
    }
}
