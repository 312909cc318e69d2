/*
 * Holds static arrays of attribute IDs and color-space constants, plus three float helpers that
 * move between CIE L*, 8-bit sRGB channels and relative luminance on a 0..100 scale. lStarToColor
 * turns L* into XYZ scaled by WHITE_POINT_D65, then hands it to ColorUtils.XYZToColor for an ARGB
 * int. The other two helpers read no fields. None of the methods keeps state between calls.
 */
package color;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public final class ColorMath {
    public static boolean enabled;
    /**
     * Attribute ID arrays mix numeric literals with R.attr references, and several are empty, so
     * any code indexing into them must match each array's own length and order.
     */
    public static final int[] ActionBar = {};
    public static final int[] ActionBarLayout = {16842931};
    public static final int[] ActionMenuItemView = {16843071};
    public static final int[] AppCompatTextHelper = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] AppCompatTextView = {};
    public static final int[] AppCompatTheme = {};
    public static final int[] CheckedTextView = {16843016, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.checkMarkCompat, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.checkMarkTint, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.checkMarkTintMode};
    public static final int[] ListPopupWindow = {16843436, 16843437};
    public static final int[] MenuGroup = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] MenuItem = {};
    public static final int[] SearchView = {};
    public static final int[] Spinner = {};
    public static final int[] SwitchCompat = {};
    public static final int[] Toolbar = {};
    public static final int[] ViewStubCompat = {16842960, 16842994, 16842995};
    public static final int[] GradientColor = {};
    public static final int[] GradientColorItem = {16843173, 16844052};
    /**
     * Each 3x3 matrix is stored row by row, so a product takes row i dotted with the input vector
     * to give output component i.
     */
    public static final float[][] XYZ_TO_CAM16RGB = {new float[]{0.401288f, 0.650173f, -0.051461f}, new float[]{-0.250268f, 1.204414f, 0.045854f}, new float[]{-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] CAM16RGB_TO_XYZ = {new float[]{1.8620678f, -1.0112547f, 0.14918678f}, new float[]{0.38752654f, 0.62144744f, -0.00897398f}, new float[]{-0.0158415f, -0.03412294f, 1.0499644f}};
    /**
     * The reference white is on the 0..100 Y scale, so XYZ built from it also runs 0..100, which
     * is the range ColorUtils.XYZToColor expects.
     */
    public static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};
    /**
     * The middle row holds the sRGB luminance weights, so it maps linear RGB to Y.
     */
    public static final float[][] SRGB_TO_XYZ = {new float[]{0.41233894f, 0.35762063f, 0.18051042f}, new float[]{0.2126f, 0.7152f, 0.0722f}, new float[]{0.01932141f, 0.11916382f, 0.9503448f}};
    public static final int[] CircleImageView = {hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.civ_border_color, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.civ_border_overlay, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.civ_border_width, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.civ_circle_background_color};
    public static final int[] Fragment = {16842755, 16842960, 16842961};
    public static final int[] FragmentContainerView = {16842755, 16842961};
    public static final int[] AppBarLayout_Layout = {hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.layout_scrollEffect, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.layout_scrollFlags, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.layout_scrollInterpolator};
    public static final int[] Badge = {};
    public static final int[] Chip = {};
    public static final int[] ClockFaceView = {hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.clockFaceBackgroundColor, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.clockNumberTextColor};
    public static final int[] ClockHandView = {hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.clockHandColor, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.materialCircleRadius, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.selectorSize};
    public static final int[] ExtendedFloatingActionButton_Behavior_Layout = {hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.behavior_autoHide, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.behavior_autoShrink};
    public static final int[] FloatingActionButton = {};
    public static final int[] FloatingActionButton_Behavior_Layout = {hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.behavior_autoHide};
    public static final int[] ForegroundLinearLayout = {16843017, 16843264, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.foregroundInsidePadding};
    public static final int[] MaterialButton = {};
    public static final int[] MaterialButtonToggleGroup = {16842766, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.checkedButton, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.selectionRequired, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.singleSelection};
    public static final int[] MaterialCalendarItem = {16843191, 16843192, 16843193, 16843194, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.itemFillColor, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.itemShapeAppearance, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.itemShapeAppearanceOverlay, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.itemStrokeColor, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.itemStrokeWidth, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.itemTextColor};
    public static final int[] MaterialShape = {hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.shapeAppearance, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.shapeAppearanceOverlay};
    public static final int[] MaterialToolbar = {hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.logoAdjustViewBounds, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.logoScaleType, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.navigationIconTint, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.subtitleCentered, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.titleCentered};
    public static final int[] RadialViewGroup = {hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.materialCircleRadius};
    public static final int[] ScrollingViewBehavior_Layout = {hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.behavior_overlapTop};
    public static final int[] ShapeAppearance = {hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.cornerFamily, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.cornerFamilyBottomLeft, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.cornerFamilyBottomRight, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.cornerFamilyTopLeft, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.cornerFamilyTopRight, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.cornerSize, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.cornerSizeBottomLeft, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.cornerSizeBottomRight, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.cornerSizeTopLeft, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.cornerSizeTopRight};
    public static final int[] TabLayout = {};
    public static final int[] TextInputEditText = {hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.textInputLayoutFocusedRectEnabled};
    public static final int[] TextInputLayout = {};
    public static final int[] ThemeEnforcement = {16842804, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.enforceMaterialTheme, hd.all.video.downloader.proxy.browser.videosaverapp.R.attr.enforceTextAppearance};

    // Converts an L* value to the matching gray color; values below 1 give black, above 99 give white.
    public static int lStarToColor(float lStar) {
        float fxyz;
        float x;
        float y;
        float z;
        // The early returns keep the formulas below within 1..99, where the result is a mid gray.
        if (lStar < 1.0f) {
            return Color.BLACK;
        }
        if (lStar > 99.0f) {
            return Color.WHITE;
        }
        // fy is the inverse of the L* formula; for example, lStar 50 gives fy = 66 / 116 ≈ 0.5690.
        float fyValue = (16.0f + lStar) / 116.0f;
        boolean exceedsLStar = lStar > 8.0f;
        float yValue = exceedsLStar ? fyValue * fyValue * fyValue : lStar / 903.2963f;
        float fyCubed = fyValue * fyValue * fyValue;
        // For lStar 50 the cube is ≈ 0.1842, well above the threshold, so fxyz takes the cube.
        if (fyCubed > 0.008856452f) {
            fxyz = fyCubed;
        } else {
            // On the linear segment, 116·fy − 16 equals lStar, so fxyz becomes lStar / 903.2963,
            // the same as yValue. For example, lStar 5 gives ≈ 0.005535 for all three.
            fxyz = ((116.0f * fyValue) - 16.0f) / 903.2963f;
        }
        boolean fyCubedExceedsLStar = fyCubed > 0.008856452f;
        // In both branches x and z take fxyz and y takes yValue, and these are equal. Equal ratios
        // to the white point are what make the output a neutral gray.
        if (fyCubedExceedsLStar) {
            x = fxyz;
            y = yValue;
            z = fxyz;
        } else {
            z = fxyz;
            x = fxyz;
            y = yValue;
        }
        float[] whiteXyz = WHITE_POINT_D65;
        // For lStar 50 the XYZ passed in is about (17.51, 18.42, 20.06), the white point scaled by
        // 0.1842.
        int r = ColorUtils.XYZToColor(whiteXyz[0] * x, whiteXyz[1] * y, whiteXyz[2] * z);
        return r;
    }

    /**
     * Inverts the sRGB transfer curve for one 0..255 channel and returns linear intensity scaled
     * to 0..100. There is no clamping, so values outside 0..255 give results outside 0..100.
     */
    public static float linearizeChannel(int channelValue) {
        float linearized;
        float normalizedChannel = channelValue / 255.0f;
        // Dark values use the straight-line segment. For example, channel 10 gives 0.0392 / 12.92
        // ≈ 0.003035, which is returned as ≈ 0.30.
        if (normalizedChannel <= 0.04045f) {
            linearized = normalizedChannel / 12.92f;
        } else {
            // Brighter values use the power curve. For example, channel 128 gives (0.50196 +
            // 0.055) / 1.055 ≈ 0.5279, and raising that to 2.4 gives ≈ 0.2159, which is returned
            // as ≈ 21.59. The exponent literal is the float 2.4 widened to double.
            linearized = (float) Math.pow((normalizedChannel + 0.055f) / 1.055f, 2.4000000953674316d);
        }
        // Scaling by 100 puts the result on the same 0..100 Y scale as WHITE_POINT_D65 and
        // lStar50Luminance.
        return 100.0f * linearized;
    }

    // Relative luminance (0..100) of L* 50.
    public static float lStar50Luminance() {
        // Mixing 50.0f with the double 16.0 makes the whole expression double. fy is 66 / 116 ≈
        // 0.568966, which is the upper-branch formula from lStarToColor, valid because 50 is above
        // 8.
        double fy = (50.0f + 16.0) / 116.0;
        float yValue = (float) Math.pow(fy, 3.0d);
        // The cube is ≈ 0.18419, so the method returns about 18.42.
        return 100.0f * yValue;
    }
}
