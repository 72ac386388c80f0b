/*
 * Keeps at most one chest per player UUID in memory and loads them from chests.yml when built.
 * After each set or remove it rewrites the whole file, so the file matches the map.
 */
package pl.jalriro.vipdeathchest.managers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

import pl.jalriro.vipdeathchest.VIPDeathChest;
import pl.jalriro.vipdeathchest.model.DeathChestLocation;

/** One death chest a player, in the order set, kept in chests.yml and saved on each change. */
public class ChestDataManager {

    private final File file;
    /**
     * This keeps insertion order, and setting a player's chest again keeps their old place in that
     * order.
     */
    private final Map<UUID, DeathChestLocation> chests = new LinkedHashMap<>();

    public ChestDataManager(VIPDeathChest plugin) {
        file = new File(plugin.getDataFolder(), "chests.yml");
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        for (String key : yaml.getKeys(false)) {
            // A top-level key that is not a UUID throws here and makes onEnable fail.
            UUID uuid = UUID.fromString(key);
            chests.put(uuid, new DeathChestLocation(uuid, yaml.getString(key + ".world"), yaml.getInt(key + ".x"), yaml.getInt(key + ".y"), yaml.getInt(key + ".z")));
        }
    }

    public boolean hasChest(UUID uuid) { return chests.containsKey(uuid); }
    public DeathChestLocation getChest(UUID uuid) { return chests.get(uuid); }
    /**
     * This is the live map, so changes made through it reach chests.yml only at the next setChest
     * or removeChest.
     */
    public Map<UUID, DeathChestLocation> getAllChests() { return chests; }
    public void setChest(UUID uuid, DeathChestLocation loc) { chests.put(uuid, loc); save(); }
    public void removeChest(UUID uuid) { chests.remove(uuid); save(); }

    private void save() {
        YamlConfiguration yaml = new YamlConfiguration();
        // The file content is rebuilt from scratch, so removed players disappear from the file.
        // Map.of throws on a null world name.
        chests.forEach((uuid, loc) -> yaml.set(uuid.toString(), Map.of("world", loc.getWorldName(), "x", loc.getX(), "y", loc.getY(), "z", loc.getZ())));
        // The map has already changed when a write fails, and the unchecked exception goes on to
        // the caller of setChest or removeChest.
        try { yaml.save(file); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
