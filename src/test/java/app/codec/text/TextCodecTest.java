/*
 * Checks TextCodec's byte, numeric and text routines by the codewords they append to a
 * StringBuilder, which codes() reads back as char values. The text helper also stores the returned
 * submode in submode[0].
 */
package app.codec.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextCodecTest {
    private static int[] codes(StringBuilder sb) {
        return sb.chars().toArray();
    }

    @Test
    public void bytesPackSixToFiveCodewordsAndLeaveTheRestAsIs() {
        StringBuilder six = new StringBuilder();
        TextCodec.encodeBytes(new byte[] {1, 2, 3, 4, 5, 6}, 6, 1, six);
        // Six bytes give a leading codeword and five packed ones. With seven bytes the leading
        // codeword differs and the seventh byte, 7, stays as its own codeword.
        assertArrayEquals(new int[] {924, 1, 620, 89, 74, 846}, codes(six));
        StringBuilder seven = new StringBuilder();
        TextCodec.encodeBytes(new byte[] {1, 2, 3, 4, 5, 6, 7}, 7, 1, seven);
        assertArrayEquals(new int[] {901, 1, 620, 89, 74, 846, 7}, codes(seven));
        StringBuilder oneShifted = new StringBuilder();
        TextCodec.encodeBytes(new byte[] {(byte) 0xFF}, 1, 0, oneShifted);
        assertArrayEquals(new int[] {913, 255}, codes(oneShifted));
    }

    @Test
    public void digitsPackInBase900KeepingLeadingZeros() {
        StringBuilder sb = new StringBuilder();
        TextCodec.encodeNumeric("000213298174000", 0, 15, sb);
        // With a 1 put before the digits, 1000213298174000 = 1·900^5 + 624·900^4 + 434·900^3 +
        // 632·900^2 + 282·900 + 200, so the three leading zeros survive.
        assertArrayEquals(new int[] {1, 624, 434, 632, 282, 200}, codes(sb));
    }

    private static int[] text(String msg, int[] submode) {
        StringBuilder sb = new StringBuilder();
        submode[0] = TextCodec.encodeText(msg, 0, msg.length(), sb, 0);
        return codes(sb);
    }

    @Test
    public void lettersPairUpAndLatchToLowerCase() {
        int[] submode = new int[1];
        // Letters pair as first·30 + second, with 29 padding an odd count: A,B gives 0·30+1 = 1,
        // and C,pad gives 2·30+29 = 89.
        assertArrayEquals(new int[] {1, 89}, text("ABC", submode));
        assertEquals(0, submode[0]);
        assertArrayEquals(new int[] {26, 59}, text("A B", submode));
        // A space codes 26. In "Ab", the 27 after A switches to lower case, so b codes 1 and
        // submode 1 comes back.
        assertArrayEquals(new int[] {27, 59}, text("Ab", submode));
        assertEquals(1, submode[0]);
    }

    @Test
    public void digitsAndPunctuationUseTheMixedAndPunctuationTables() {
        int[] submode = new int[1];
        // ml, 1 | 2, (pad)
        assertArrayEquals(new int[] {28 * 30 + 1, 2 * 30 + 29}, text("12", submode));
        assertEquals(2, submode[0]);
        // A, ps | ";", (pad)
        assertArrayEquals(new int[] {29, 29}, text("A;", submode));
        assertEquals(0, submode[0]);
        // ml, 1 | pl, "!" | "?", (pad): two punctuation marks in a row latch
        assertArrayEquals(new int[] {28 * 30 + 1, 25 * 30 + 10, 25 * 30 + 29}, text("1!?", submode));
        assertEquals(3, submode[0]);
    }
}
