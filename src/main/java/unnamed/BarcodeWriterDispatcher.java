package unnamed;

import java.util.Map;

/**
 * Creates a format-specific writer on each call and passes every argument through unchanged,
 * including the format the writer was chosen for.
 */
public final class BarcodeWriterDispatcher implements BarcodeWriter {

    @Override
    public BitMatrix encode(
            String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints
    ) throws WriterException {
        BarcodeWriter writer;
        switch (format) {
            case AZTEC:
                writer = new AztecWriter();
                break;
            case CODABAR:
                writer = new CodabarWriter();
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
                writer = new Ean8Writer();
                break;
            case EAN_13:
                writer = new Ean13Writer();
                break;
            case ITF:
                writer = new ItfWriter();
                break;
            case PDF_417:
                writer = new Pdf417Writer();
                break;
            case QR_CODE:
                writer = new QrCodeWriter();
                break;
            case UPC_A:
                writer = new UpcAWriter();
                break;
            case UPC_E:
                writer = new UpcEWriter();
                break;
            // Any format without a case here, including a newly added enum constant, fails with
            // IllegalArgumentException before any encoding. A null format throws
            // NullPointerException at the switch.
            default:
                throw new IllegalArgumentException(
                        "No encoder available for format " + format);
        }

        return writer.encode(contents, format, width, height, hints);
    }
}
