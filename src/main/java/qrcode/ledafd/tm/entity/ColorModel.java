/*
 * Supplies the fixed palette as ARGB ints. Each call builds a new fixed-size list, so callers may
 * replace entries but not add or remove them.
 */
package qrcode.ledafd.tm.entity;

import java.util.Arrays;
import java.util.List;

/**
 * The colour swatches offered in the colour grids.
 */
public class ColorModel {

    public static List<Integer> getColor() {
        return Arrays.asList(0xFF000000, 0xFFFFFFFF, 0xFF808080, 0xFFE53935, 0xFFFF9800, 0xFFFFEB3B,
                0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3, 0xFF3F51B5, 0xFF9C27B0, 0xFFE91E63);
    }
}
