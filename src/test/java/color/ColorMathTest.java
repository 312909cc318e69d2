/*
 * Checks ColorMath at known points: L* to an opaque gray, and an sRGB channel to luminance on a
 * 0–100 scale.
 */
package color;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorMathTest {
    @Test
    public void lStarGivesTheMatchingGrayAndClampsAtBothEnds() {
        // 0.5 and 99.5 lie past the ends of the gray range and clamp to black and white.
        float[] lStars = {0.5f, 1f, 5f, 8f, 20f, 50f, 99f, 99.5f};
        int[] grays = {0xFF000000, 0xFF040404, 0xFF111111, 0xFF181818, 0xFF303030, 0xFF777777,
                0xFFFCFCFC, 0xFFFFFFFF};
        for (int i = 0; i < lStars.length; i++) {
            assertEquals("L* " + lStars[i], grays[i], ColorMath.lStarToColor(lStars[i]));
        }
    }

    @Test
    public void channelsLinearizeToRelativeLuminance() {
        assertEquals(0f, ColorMath.linearizeChannel(0), 1e-6f);
        // 10/255 is small enough for the linear piece: 10/255/12.92·100 ≈ 0.3035.
        assertEquals(0.303527f, ColorMath.linearizeChannel(10), 1e-5f);
        assertEquals(21.586054f, ColorMath.linearizeChannel(128), 1e-4f);
        assertEquals(100f, ColorMath.linearizeChannel(255), 1e-4f);
        // L* 50 gives ((50+16)/116)^3·100 ≈ 18.42.
        assertEquals(18.418652f, ColorMath.lStar50Luminance(), 1e-4f);
    }
}
