package colors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for manipulating colors and drawables.
 */
public class ColorUtils {

    private static final Logger logger = LoggerFactory.getLogger(ColorUtils.class);

    private static final Pattern rgbPattern = Pattern.compile("^rgb\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*\\)$");
    private static final Pattern rgbaPattern = Pattern.compile("^rgba\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*\\)$");
    private static final Pattern hexAnyPattern = Pattern.compile("^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6}|[A-Fa-f0-9]{4}|[A-Fa-f0-9]{3})$");
    private static final Pattern hex6Pattern = Pattern.compile("^#([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})$");
    private static final Pattern hex3Pattern = Pattern.compile("^#([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])$");
    private static final Pattern hex8Pattern = Pattern.compile("^#([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})$");
    private static final Pattern hex4Pattern = Pattern.compile("^#([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])$");

    private ColorUtils() {
        // avoid instantiation
    }

    /**
     * Darkens a color.
     *
     * @param color  an original color
     * @param factor the factor each color channel is multiplied with. Low values make the color darker
     * @return the new darkened color
     */
    public static int darken(int color, float factor) {
        // Alpha is read but never scaled, so darkening keeps the original transparency.
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // Darken each part
        red *= factor;
        green *= factor;
        blue *= factor;

        // Cap at 255 or 0
        red = Math.max(Math.min(255, red), 0);
        green = Math.max(Math.min(255, green), 0);
        blue = Math.max(Math.min(255, blue), 0);

        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Parses a color string to an integer color.
     * Besides the notations supported by {@link Color#parseColor(String)}, this supports
     * the "rgb(r, g, b)" and "rgba(r, g, b, a)" notations as well as hex notations
     * with 3, 4, 6 or 8 digits, where the alpha component comes last.
     *
     * @param color a string representation of a color such as "#000" or "#000000"
     * @return an integer color, or 0 if the string could not be parsed
     */
    public static int parseColor(String color) {

        // Zero doubles as a parse failure and as fully transparent black, so callers cannot tell
        // "#00000000" from bad input.
        int defaultColor = 0;

        // We can't transform empty strings to color
        if (TextUtils.isEmpty(color)) {
            // Also reached for an empty string, not only null.
            logger.warn("parseColor with null value");
            return defaultColor;
        }

        // Create the matchers
        Matcher rgb = rgbPattern.matcher(color);
        Matcher rgba = rgbaPattern.matcher(color);
        Matcher hex8 = hex8Pattern.matcher(color);
        Matcher hex6 = hex6Pattern.matcher(color);
        Matcher hex4 = hex4Pattern.matcher(color);
        Matcher hex3 = hex3Pattern.matcher(color);

        // Decimal groups allow up to three digits, so values like 300 pass the pattern and are
        // handed to Color unchanged.
        if (rgb.matches()) {
            return parseRgbDecimal(rgb);
        } else if (rgba.matches()) {
            return parseRgbaDecimal(rgba);
        }

        // Use Android's built-in parser for anything that is not a hex notation
        boolean isHex = hexAnyPattern.matcher(color).matches();
        if (!isHex) {
            try {
                // Named colors and any other format Android accepts are handled here.
                return Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                // Only log warning
                logger.warn("Could not parse color: {}", color, e.getMessage());
                return defaultColor;
            }
        } else {
            // Order does not matter for correctness since each hex pattern requires an exact digit
            // count, but hexAnyPattern guarantees one of them matches.
            if (hex8.matches()) {
                return parseRgbaHex(hex8);
            } else if (hex6.matches()) {
                return parseRgbHex(hex6);
            } else if (hex4.matches()) {
                return parseRgbaShortHex(hex4);
            } else if (hex3.matches()) {
                return parseRgbShortHex(hex3);
            } else {
                // Unreachable in practice, because hexAnyPattern only accepts the four lengths
                // checked above.
                return defaultColor;
            }
        }
    }

    /**
     * Parses an integer color from an rgb string in hex format like "#FF3F05"
     *
     * @param hex a matcher of rgb in hex format
     * @return an integer color
     */
    private static int parseRgbHex(MatchResult hex) {
        // Each two-digit group is at most 255, so no range check is needed.
        int red = Integer.parseInt(hex.group(1), 16);
        int green = Integer.parseInt(hex.group(2), 16);
        int blue = Integer.parseInt(hex.group(3), 16);
        return Color.rgb(red, green, blue);
    }

    /**
     * Parses an integer color from an rgb string in decimal format like "rgb(255, 63, 5)"
     *
     * @param rgb a matcher of rgb in decimal format
     * @return an integer color
     */
    private static int parseRgbDecimal(MatchResult rgb) {
        Integer red = Integer.valueOf(rgb.group(1));
        Integer green = Integer.valueOf(rgb.group(2));
        Integer blue = Integer.valueOf(rgb.group(3));
        return Color.rgb(red, green, blue);
    }

    /**
     * Parses an integer color from an rgba string in decimal format like "rgba(123, 112, 123, 123)"
     *
     * @param rgba a matcher of rgba in decimal format
     * @return an integer color
     */
    private static int parseRgbaDecimal(MatchResult rgba) {
        Integer red = Integer.valueOf(rgba.group(1));
        Integer green = Integer.valueOf(rgba.group(2));
        Integer blue = Integer.valueOf(rgba.group(3));
        Integer alpha = Integer.valueOf(rgba.group(4));
        return Color.argb(alpha, red, green, blue);
    }


    /**
     * Parses an integer color from a short rgb string in hex format like "#f6b"
     * Note: f means ff and 6 means 66 in case of 3 hex notation
     *
     * @param match a matcher of a short rgb in hex format
     * @return an integer color
     */
    private static int parseRgbShortHex(MatchResult match) {
        String rs = match.group(1);
        String gs = match.group(2);
        String bs = match.group(3);
        // Each digit is doubled, so "#f6b" gives red 0xff, green 0x66 and blue 0xbb.
        int r = Integer.parseInt(String.format("%s%s", rs, rs), 16);
        int g = Integer.parseInt(String.format("%s%s", gs, gs), 16);
        int b = Integer.parseInt(String.format("%s%s", bs, bs), 16);
        return Color.rgb(r, g, b);
    }

    /**
     * Parses an rgba string in shorthand hex format (with 4 letters) to an integer color.
     * Note: "#f6b6" would map to alpha 66, red ff, green 66 and blue bb
     *
     * @param match a matcher of a rgba string
     * @return an integer color
     */
    private static int parseRgbaShortHex(MatchResult match) {
        // Alpha is the last digit: "#f6b6" yields alpha 0x66.
        String as = match.group(4);
        int a = Integer.parseInt(String.format("%s%s", as, as), 16);
        String rs = match.group(1);
        String gs = match.group(2);
        String bs = match.group(3);
        int r = Integer.parseInt(String.format("%s%s", rs, rs), 16);
        int g = Integer.parseInt(String.format("%s%s", gs, gs), 16);
        int b = Integer.parseInt(String.format("%s%s", bs, bs), 16);
        return Color.argb(a, r, g, b);
    }

    /**
     * Parses an integer color from an rgba string in hex format like "#FF0000CC"
     *
     * @param hex a matcher of rgba in hex format
     * @return an integer color
     */
    private static int parseRgbaHex(MatchResult hex) {
        // (RR)(GG)(BB)(AA)
        int red = Integer.parseInt(hex.group(1), 16);
        int green = Integer.parseInt(hex.group(2), 16);
        int blue = Integer.parseInt(hex.group(3), 16);
        int alpha = Integer.parseInt(hex.group(4), 16);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Takes a color and returns the same color with an alpha (transparency) value attached.
     *
     * @param color   the original color
     * @param opacity a float between 0 (transparent) and 1 (opaque)
     * @return the same color with an alpha value attached
     */
    public static int withAlpha(int color, float opacity) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // Multiply alpha (0-255) by the given opacity
        int alpha = (int) (opacity * 255);

        // Cap at 255 or 0
        alpha = Math.max(Math.min(255, alpha), 0);

        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Tints a drawable with the given color resource.
     *
     * @param context       the current {@link Context}
     * @param drawable      current {@link Drawable}
     * @param colorResource a color resource id
     * @return a tinted {@link Drawable}
     */
    public static Drawable tintDrawable(Context context, Drawable drawable, int colorResource) {
        // The wrapped drawable is tinted, so callers must use the return value rather than the
        // argument.
        Drawable tintedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
        androidx.core.graphics.drawable.DrawableCompat.setTint(tintedDrawable, androidx.core.content.ContextCompat.getColor(context, colorResource));
        return tintedDrawable;
    }

    /**
     * Tints a drawable with the given color resource using the given tint mode.
     *
     * @param context       the current {@link Context}
     * @param drawable      current {@link Drawable}
     * @param colorResource a color resource id
     * @param mode          the blending mode used to apply the tint
     * @return a tinted {@link Drawable}
     */
    public static Drawable tintDrawableWithMode(Context context, Drawable drawable, int colorResource, PorterDuff.Mode mode) {
        Drawable tintedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
        // Mode is set before the tint; both apply to the wrapped drawable.
        androidx.core.graphics.drawable.DrawableCompat.setTintMode(tintedDrawable, mode);
        androidx.core.graphics.drawable.DrawableCompat.setTint(tintedDrawable, androidx.core.content.ContextCompat.getColor(context, colorResource));
        return tintedDrawable;
    }

    /**
     * Tints a drawable with the color state list of the given color resource.
     *
     * @param context       the current {@link Context}
     * @param drawable      current {@link Drawable}
     * @param colorResource a color resource id
     * @return a tinted {@link Drawable}
     */
    public static Drawable tintDrawableStateList(Context context, Drawable drawable, int colorResource) {
        Drawable tintedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
        // Uses a color state list, so the tint follows view states such as pressed or disabled.
        androidx.core.graphics.drawable.DrawableCompat.setTintList(tintedDrawable, androidx.core.content.ContextCompat.getColorStateList(context, colorResource));
        return tintedDrawable;
    }
}
