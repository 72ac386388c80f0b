/*
 * Texts come from the YAML held since the last load, so a reload changes every later message. get
 * looks a key up and applies colours, and format fills placeholders into that coloured text. Each
 * send method uses one of them, with or without the prefix text in front.
 */
package pl.jalriro.vipdeathchest.managers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import pl.jalriro.vipdeathchest.VIPDeathChest;
import pl.jalriro.vipdeathchest.model.DeathChestLocation;

/** Texts from messages.yml with &amp; colours and {name} placeholders; prefixed sends start with "prefix". */
public class MessageManager {

    private final VIPDeathChest plugin;
    /**
     * Each load replaces this object as a whole.
     */
    private YamlConfiguration messages;

    public MessageManager(VIPDeathChest plugin) {
        this.plugin = plugin;
        load();
    }

    /** Reads messages.yml in the data folder again, copied from the jar on first start. */
    public void load() {
        File file = new File(plugin.getDataFolder(), "messages.yml");
        // Passing false never overwrites an existing file that may have been edited.
        if (!file.exists()) plugin.saveResource("messages.yml", false);
        messages = YamlConfiguration.loadConfiguration(file);
    }

// Texts
    /** A missing key gives the key itself. */
    public String get(String key) {
        String text = messages.getString(key);
        // A key that messages.yml lacks shows as the key itself, so get("chest-info") gives
        // "chest-info".
        return ChatColor.translateAlternateColorCodes('&', text != null ? text : key);
    }

    /** Placeholders from name, value pairs. */
    public String format(String key, String... pairs) {
        Map<String, String> values = new HashMap<>();
        // The test i + 1 < length drops an unpaired last name, so ("player", "Al", "x") fills only
        // {player}.
        for (int i = 0; i + 1 < pairs.length; i += 2) values.put(pairs[i], pairs[i + 1]);
        return format(key, values);
    }

    public String format(String key, Map<String, String> values) {
        String text = get(key);
        // Values go in after colour translation, so & codes inside them stay as typed. A
        // placeholder with no value stays as {name}.
        for (Map.Entry<String, String> e : values.entrySet()) text = text.replace("{" + e.getKey() + "}", e.getValue());
        return text;
    }

// Sending
    public void send(CommandSender to, String key) { to.sendMessage(get("prefix") + get(key)); }
    public void sendRaw(CommandSender to, String key) { to.sendMessage(get(key)); }
    public void sendFormat(CommandSender to, String key, String... pairs) { to.sendMessage(format(key, pairs)); }
    public void sendFormatPrefixed(CommandSender to, String key, String... pairs) { to.sendMessage(get("prefix") + format(key, pairs)); }
    public void sendInfo(Player player, DeathChestLocation loc) { player.sendMessage(get("prefix") + at("chest-info", player.getName(), loc)); }
    public void sendAdminEntry(CommandSender to, String name, DeathChestLocation loc) { to.sendMessage(at("admin-list-entry", name, loc)); }

    private String at(String key, String name, DeathChestLocation loc) {
        // Coordinates become plain decimal strings, so a chest at world 0 64 3 fills {x} with "0",
        // {y} with "64" and {z} with "3".
        return format(key, "player", name, "world", loc.getWorldName(), "x", "" + loc.getX(), "y", "" + loc.getY(), "z", "" + loc.getZ());
    }
}
