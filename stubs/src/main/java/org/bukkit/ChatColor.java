package org.bukkit;

// Stand-in for Bukkit's ChatColor.
public final class ChatColor {
    /**
     * Only lower-case codes are translated, whereas Bukkit also accepts upper case and x.
     */
    public static String translateAlternateColorCodes(char alt, String text) { return text.replaceAll("\\Q" + alt + "\\E([0-9a-fk-or])", "\u00a7$1"); }
}
