/*
 * Holds the mutable state of one Data Matrix encoding pass: the message as ISO-8859-1 chars, the
 * read position, the codewords produced so far, the chosen symbol and a requested encoding switch.
 * Encoders read through currentChar and pos, append codewords, and call updateSymbolInfo so the
 * symbol grows as codewords accumulate. trailingCount shortens the part of the message that is
 * still to be encoded.
 */
package unnamed;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.StandardCharsets;

public final class EncoderContext {

    public final StringBuilder codewords;

    public final String message;

    /**
     * -1 means no encoding switch has been requested; resetEncodingHint restores it.
     */
    public int newEncoding;

    public SymbolShapeHint shapeHint;

    public int pos;

    public Dimension lowerInfo;

    public Dimension upperInfo;

    public SymbolInfo symbolInfo;

    public int trailingCount;

    public EncoderContext(String message) {
        byte[] msgBinary = message.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(msgBinary.length);
        //iterate over the ISO Latin 1 bytes and append them as chars
        for (int i = 0; i < msgBinary.length; i++) {
            char ch = (char) (msgBinary[i] & 0xff);
            // Check ISO_8859_1 compatibility
            if (ch == '?' && message.charAt(i) != '?') {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
            sb.append(ch);
        }

        this.message = sb.toString();
        this.shapeHint = SymbolShapeHint.FORCE_NONE;
        this.codewords = new StringBuilder(message.length());
        this.newEncoding = -1;
    }

    public int getCodewordCount() {
        return this.codewords.length();
    }

    public StringBuilder getCodewords() {
        return this.codewords;
    }

    public char currentChar() {
        // There is no bounds check, so reading when pos is at or past the end of the message
        // throws.
        return this.message.charAt(this.pos);
    }

    public String getMessage() {
        return message;
    }

    public int getNewEncoding() {
        return this.newEncoding;
    }

    public int getRemainingCharacters() {
        return this.getEndIndex() - this.pos;
    }

    public SymbolInfo getSymbolInfo() {
        return symbolInfo;
    }

    public final int getEndIndex() {
        // The last trailingCount characters are excluded from the remaining count; e.g. length 10
        // with trailingCount 2 gives end index 8.
        return this.message.length() - this.trailingCount;
    }

    public boolean hasMoreCharacters() {
        return this.pos < this.getEndIndex();
    }

    public void resetEncodingHint() {
        this.newEncoding = -1;
    }

    public void resetSymbolInfo() {
        this.symbolInfo = null;
    }

    public void setSymbolLimits(Dimension lowerInfo, Dimension upperInfo) {
        this.lowerInfo = lowerInfo;
        this.upperInfo = upperInfo;
    }

    public void setTrailingCount(int count) {
        this.trailingCount = count;
    }

    public void setShapeHint(SymbolShapeHint shapeHint) {
        this.shapeHint = shapeHint;
    }

    public void setNewEncoding(int newEncoding) {
        this.newEncoding = newEncoding;
    }

    public void updateSymbolInfoForCodewords() {
        this.updateSymbolInfo(this.getCodewordCount());
    }

    public void updateSymbolInfo(int len) {
        // A lookup runs only when no symbol is chosen yet or len exceeds its data capacity, so a
        // smaller len never replaces the current symbol.
        if (this.symbolInfo == null || len > this.symbolInfo.getDataCapacity()) {
            this.symbolInfo = SymbolInfo.lookup(len, this.shapeHint, this.lowerInfo, this.upperInfo, true);
        }

    }

    public void appendChar(char c) {
        this.codewords.append(c);
    }

    public void appendString(String codeword) {
        this.codewords.append(codeword);
    }

}
