// Stand-in for the TimeSelector library's text helper (org.feezu.liuli:timeselector), which no
// registry serves.
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    /**
     * True for null, "", "null" in any case, and text made only of spaces, tabs and line breaks.
     */
    public static boolean isEmpty(String input) {
        if (input == null || input.length() == 0 || "null".equalsIgnoreCase(input)) {
            return true;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }
}
