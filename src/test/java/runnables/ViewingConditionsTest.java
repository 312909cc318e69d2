/*
 * Checks every precomputed field of ViewingConditions.DEFAULT_VIEWING against fixed values within
 * small tolerances.
 */
package runnables;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ViewingConditionsTest {
    @Test
    public void defaultConditionsAreTheCam16StandardOnes() {
        ViewingConditions v = ViewingConditions.DEFAULT_VIEWING;
        assertEquals(0.18418652f, v.ratio, 1e-6f);
        // The tolerance is looser here because a float near 30 has a step of about 1.9e-6, so 1e-6
        // would demand an exact match.
        assertEquals(29.981f, v.achromaticResponse, 1e-3f);
        assertEquals(1.0169193f, v.backgroundInduction, 1e-6f);
        // Background and surround induction come out equal for these conditions.
        assertEquals(1.0169193f, v.surroundInduction, 1e-6f);
        assertEquals(0.69f, v.impact, 1e-6f);
        assertEquals(1.0f, v.chromaticInduction, 1e-6f);
        assertArrayEquals(new float[] {1.0211778f, 0.9863077f, 0.9339605f}, v.discountFactors, 1e-6f);
        assertEquals(0.38848147f, v.luminanceAdaptation, 1e-6f);
        assertEquals(0.78948265f, v.adaptationRoot, 1e-6f);
        assertEquals(1.9091696f, v.baseExponent, 1e-6f);
    }
}
