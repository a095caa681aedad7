/*
 * Stand-in for the Bukkit API (none is served here): only the colour-code translation the plug-in calls.
 */
package org.bukkit;

public final class ChatColor {

    public static final char COLOR_CHAR = '\u00A7';

    // Colours 0-f, formats k-o, and r for reset.
    private static final String CODES = "0123456789abcdefklmnor";

    private ChatColor() {
    }

    /** Turns every altColorChar that is followed by a known code into the section sign. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i + 1 < chars.length; i++) {
            char code = Character.toLowerCase(chars[i + 1]);
            if (chars[i] == altColorChar && CODES.indexOf(code) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = code;
            }
        }
        return new String(chars);
    }
}
