/*
 * Unit tests that fix the observable behaviour of the program's barcode writers, its Data Matrix
 * encoder context, hash mixing, timing recorder, exception reporter, module choice, executor
 * wrapper and future transform. Each test drives its object directly and checks only results.
 * Fakes supply the inputs: a list-backed clock for the recorder, anonymous IVersions for the
 * module choice, and zzdzw futures completed by hand for the transform. No test shares state with
 * another.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions;
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult;
import com.google.android.gms.internal.ads.zzdzw;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.pdf417.encoder.Dimensions;

import org.junit.Test;

import java.util.*;
import java.util.concurrent.*;

public class LibraryPiecesTest {

    @Test
    public void dispatcherEncodesEachListedFormatAndRefusesOthers() throws Exception {
        // Pairs of a format and contents it accepts.
        String[] cases = ("AZTEC A CODABAR A1B CODE_39 A CODE_93 A CODE_128 A DATA_MATRIX A EAN_8 1234567"
                + " EAN_13 123456789012 ITF 12 PDF_417 A QR_CODE A UPC_A 12345678901 UPC_E 0123456").split(" ");
        BarcodeWriterDispatcher writer = new BarcodeWriterDispatcher();
        for (int i = 0; i < cases.length; i += 2) {
            BarcodeFormat format = BarcodeFormat.valueOf(cases[i]);
            // BitMatrix.getTopLeftOnBit returns null when no module is set, so each listed format
            // must draw a non-blank symbol at 200 by 200 with no hints.
            assertNotNull(cases[i], writer.encode(cases[i + 1], format, 200, 200, null).getTopLeftOnBit());
        }
        // MAXICODE is a real ZXing format outside the dispatcher's set, so it must be refused
        // rather than drawn.
        assertThrows(IllegalArgumentException.class,
                () -> writer.encode("ABC", BarcodeFormat.MAXICODE, 200, 200, null));
    }

    @Test
    public void pdf417TakesMarginAndDimensionsAndTurnsForATallTarget() throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, "0");
        // Minimum and maximum columns are both 3, which fixes the symbol width checked below; rows
        // may range from 3 to 30.
        hints.put(EncodeHintType.PDF417_DIMENSIONS, new Dimensions(3, 3, 3, 30));
        Pdf417Writer writer = new Pdf417Writer();
        // (3 columns + 4 start, stop and indicator columns) * 17 + 1 modules.
        BitMatrix wide = writer.encode("ABC", BarcodeFormat.PDF_417, 0, 0, hints);
        assertEquals(120, wide.getWidth());
        // A 10 by 500 target is taller than wide, so the symbol must come back rotated: its width
        // and height swap against the unconstrained encode.
        BitMatrix tall = writer.encode("ABC", BarcodeFormat.PDF_417, 10, 500, hints);
        assertEquals(wide.getHeight(), tall.getWidth());
        assertEquals(120, tall.getHeight());
        assertThrows(IllegalArgumentException.class,
                () -> writer.encode("ABC", BarcodeFormat.QR_CODE, 0, 0, hints));
    }

    @Test
    public void encoderContextEndIndexSymbolLookupAndLatin1Only() {
        EncoderContext context = new EncoderContext("abcdefghij");
        // Ten characters minus two trailing ones give an end index of 8.
        context.setTrailingCount(2);
        assertEquals(8, context.getEndIndex());
        context.updateSymbolInfo(3);
        SymbolInfo smallest = context.getSymbolInfo();
        assertEquals(3, smallest.getDataCapacity());
        // A capacity of 3 already holds 2 codewords, so the same SymbolInfo instance is kept;
        // asking for 4 then moves to one holding 5.
        context.updateSymbolInfo(2);
        assertSame(smallest, context.getSymbolInfo());
        context.updateSymbolInfo(4);
        assertEquals(5, context.getSymbolInfo().getDataCapacity());
        // The euro sign lies outside ISO-8859-1, so construction must fail.
        assertThrows(IllegalArgumentException.class, () -> new EncoderContext("\u20ac"));
    }

    @Test
    public void scrambleIsMurmur3Mixing() {
        // Fixed outputs for two inputs; any change to the mixing steps or constants changes them.
        assertEquals(-1017931171, HashMixer.scramble(1));
        assertEquals(1783854075, HashMixer.scramble(42));
    }

    @Test
    public void timingRecorderPairsMarksAndNumbersRepeatedKeys() {
        // Consecutive reads pair up as start and end: the four "load" marks give 0 to 10 and 10 to
        // 25, so durations 10 and 15 under numbered keys. The two "net" marks give 25 to 60, so 35
        // with the note prefix, and the single key stays unnumbered.
        Iterator<Long> clock = List.of(0L, 10L, 10L, 25L, 25L, 60L).iterator();
        TimingRecorder recorder = new TimingRecorder(clock::next);
        for (int i = 0; i < 4; i++) {
            recorder.mark("load");
        }
        recorder.markWithNote("net", "net:");
        recorder.markWithNote("net", "net:");
        Map<String, String> entries = new HashMap<>();
        for (LabeledValue entry : recorder.toEntries()) {
            entries.put(entry.label, entry.value);
        }
        assertEquals(Map.of("load.1", "10", "load.2", "15", "net", "net:35"), entries);
    }

    @Test
    public void reportIsFalseOnANullArgument() {
        // A null first argument must yield false rather than throw.
        assertFalse(ExceptionReporter.report(null, new Exception()));
    }

    @Test
    public void moduleChoiceTakesRemoteThenLocal() throws Exception {
        ModuleLoaderStrategy strategy = new ModuleLoaderStrategy();
        // A remote version above zero wins, with selection 1 and the local version reported as 0.
        SelectionResult remote = strategy.selectModule(null, "m", versions(5, 3));
        assertArrayEquals(new int[]{1, 5, 0}, new int[]{remote.selection, remote.remoteVersion, remote.localVersion});
        // With no remote version the local one is chosen as -1, and with neither the selection is
        // 0.
        SelectionResult local = strategy.selectModule(null, "m", versions(0, 3));
        assertArrayEquals(new int[]{-1, 3}, new int[]{local.selection, local.localVersion});
        assertEquals(0, strategy.selectModule(null, "m", versions(0, 0)).selection);
    }

    private static IVersions versions(int remote, int local) {
        return new IVersions() {
            // zza supplies the local version and zzb the remote one, as the assertions above read
            // them.
            public int zza(Context context, String name) {
                return local;
            }

            public int zzb(Context context, String name, boolean flag) {
                return remote;
            }
        };
    }

    @Test
    public void wrapperPassesExecuteAndShutdownToItsExecutor() throws Exception {
        ExecutorService inner = Executors.newSingleThreadExecutor();
        ExecutorServiceWrapper wrapper = new ExecutorServiceWrapper(inner);
        assertEquals("done", wrapper.submit(() -> "done").get());
        wrapper.shutdown();
        assertTrue(wrapper.awaitTermination(1, TimeUnit.SECONDS));
    }

    @Test
    public void transformAppliesItsFunctionAndPassesOnAFailure() throws Exception {
        zzdzw<String> input = new zzdzw<>();
        TransformFuture<String, Integer> length = new TransformFuture<>(input, String::length);
        // The input completes after the transform exists, so the function must run on later
        // completion, giving 4 for "four".
        input.complete("four");
        assertEquals(4, length.get());
        zzdzw<String> failed = new zzdzw<>();
        IllegalStateException cause = new IllegalStateException();
        failed.completeExceptionally(cause);
        // The input here has failed before the transform is built, and get must expose that same
        // exception object as the ExecutionException cause.
        TransformFuture<String, Integer> transform = new TransformFuture<>(failed, String::length);
        assertSame(cause, assertThrows(ExecutionException.class, transform::get).getCause());
    }
}
