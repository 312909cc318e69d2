/*
 * Holds one fixed set of colour viewing-condition values and builds a shared default set once, in
 * the static initializer. The initializer maps the reference white point through a three-by-three
 * matrix, derives an adaptation degree and luminance factors from an adaptation luminance, and
 * packs the results into the immutable instance.
 */
package runnables;

import color.ColorMath;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT_VIEWING;

    /**
     * Ratio of the background luminance to the white point's Y component; also sets the induction
     * and base-exponent values.
     */
    public final float ratio;

    public final float achromaticResponse;

    public final float backgroundInduction;

    public final float surroundInduction;

    public final float impact;

    public final float chromaticInduction;

    /**
     * Per-channel discount factors, one each for red, green and blue, in that order.
     */
    public final float[] discountFactors;

    public final float luminanceAdaptation;

    public final float adaptationRoot;

    public final float baseExponent;

    public ViewingConditions(float ratio, float achromaticResponse, float backgroundInduction, float surroundInduction, float impact, float chromaticInduction,
                             float[] discountFactors, float luminanceAdaptation, float adaptationRoot, float baseExponent) {
        this.ratio = ratio;
        this.achromaticResponse = achromaticResponse;
        this.backgroundInduction = backgroundInduction;
        this.surroundInduction = surroundInduction;
        this.impact = impact;
        this.chromaticInduction = chromaticInduction;
        this.discountFactors = discountFactors;
        this.luminanceAdaptation = luminanceAdaptation;
        this.adaptationRoot = adaptationRoot;
        this.baseExponent = baseExponent;
    }

    // Default conditions derived from the reference white point and the background luminance.
    static {
        float[] whitePoint = ColorMath.WHITE_POINT_D65;
        float adaptationLuminance = (float) (ColorMath.lStar50Luminance() * 63.66197723675813 / 100.0);
        float[][] catMatrix = ColorMath.XYZ_TO_CAM16RGB;
        // Each channel is the dot product of the white point with one matrix row, so rW, gW and bW
        // are the white point in the matrix's space.
        float rW = whitePoint[0] * catMatrix[0][0] + whitePoint[1] * catMatrix[0][1] + whitePoint[2] * catMatrix[0][2];
        float gW = whitePoint[0] * catMatrix[1][0] + whitePoint[1] * catMatrix[1][1] + whitePoint[2] * catMatrix[1][2];
        float bW = whitePoint[0] * catMatrix[2][0] + whitePoint[1] * catMatrix[2][1] + whitePoint[2] * catMatrix[2][2];

        float Nc = 1;
        // Nc is fixed at 1, so this always picks 0.69.
        float surroundImpact = Nc >= 0.9 ? 0.69f : 0.655f;
        // The clamp below keeps d in the range 0 to 1. With d = 1 each factor below is 100 over
        // the white channel; with d = 0 each factor is exactly 1.
        float d = (1.0f - (float) Math.exp((-adaptationLuminance - 42.0f) / 92.0f) * 0.2777778f) * 1.0f;
        if ((double) d > 1.0) {
            d = 1.0f;
        } else if ((double) d < 0.0) {
            d = 0.0f;
        }

        float[]  discountFactors = {
                100.0f / rW * d + 1.0f - d,
                100.0f / gW * d + 1.0f - d,
                100.0f / bW * d + 1.0f - d
        };

        // Worked value: at adaptationLuminance = 0, kFactor = 1, k4 = 1 and oneMinusK4 = 0, so
        // flFactor comes out as 0.
        float kFactor = 1.0F / (1.0f +  5.0F * adaptationLuminance);


        float k4 = kFactor * kFactor * kFactor * kFactor;

        float oneMinusK4 = 1.0F - k4;




        float flFactor = (k4 * adaptationLuminance) +
                (0.1f * oneMinusK4 * oneMinusK4 * (float) Math.cbrt(adaptationLuminance * 5.0));

        float n = ColorMath.lStar50Luminance() / whitePoint[1];

        double sqrt = Math.sqrt(n);
        // If n were 1, z would be 2.48 and Nbb would be 0.725.
        float z = 1.48f + (float) sqrt;
        float Nbb = 0.725f / (float) Math.pow(n, 0.2);

        // Each channel is scaled by its discount factor and flFactor, raised to 0.42, then
        // squashed by x * 400 / (x + 27.13) so every value stays below 400.
        float redAdapted = (float) Math.pow(discountFactors[0] * flFactor * rW / 100.0, 0.42);
        float greenAdapted = (float) Math.pow(discountFactors[1] * flFactor * gW / 100.0, 0.42);
        float blueAdapted = (float) Math.pow(discountFactors[2] * flFactor * bW / 100.0, 0.42);
        float f1 = redAdapted * 400.0F / (redAdapted + 27.13F);
        float f2 = greenAdapted * 400.0F / (greenAdapted + 27.13F);
        float f3 = blueAdapted * 400.0F / (blueAdapted + 27.13F);

        // The red response counts twice, green once and blue at 0.05 before scaling by Nbb to give
        // the achromatic response.
        float redWeighted = f1 * 2.0F;
            float greenWeighted = f2;
            float blueWeighted = f3 * 0.05F;
        float br = (redWeighted + greenWeighted + blueWeighted) * Nbb;
        // Nbb fills both backgroundInduction and surroundInduction, and FL^0.25 fills
        // adaptationRoot.
        DEFAULT_VIEWING = new ViewingConditions(n,
                br,
                Nbb,
                Nbb,
                surroundImpact,
                1,
                discountFactors,
                flFactor,
                (float)Math.pow(flFactor, 0.25),
                z

        );
    }
}
