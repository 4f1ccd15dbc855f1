/*
 * Static text helper that measures a string in units where plain ASCII counts as half a character.
 */
package com.lanmefen.lyrical.video.maker.sticker;

public class CommonUtils {

    private static String TAG = "CommonUtils";
    private static long lastClickTime = 0;
    private static int lastClickViewId;
    private static final int KEY_PREVENT_TS = -20000 ;


    // ASCII characters count as half a character, all others as one
    public static long calculateLength(CharSequence s) {
        double len = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // The range excludes NUL and DEL. "ab中" sums 0.5+0.5+1 = 2, and a lone "a" gives 0.5,
            // which Math.round rounds up to 1.
            if (c > 0 && c < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }


}
