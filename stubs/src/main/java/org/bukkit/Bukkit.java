package org.bukkit;

import java.util.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.BukkitScheduler;

// Stand-in for Bukkit: the stand-in server's players, world, commands and services.
public final class Bukkit {
    public static final Map<UUID, Player> players = new HashMap<>();
    public static final Map<String, PluginCommand> commands = new HashMap<>();
    private static World world;
    private static BukkitScheduler scheduler;
    private static PluginManager pluginManager;
    private static ServicesManager servicesManager;

    public static void reset() {
        players.clear(); commands.clear(); world = new World("world", new HashMap<>());
        scheduler = new BukkitScheduler(); pluginManager = new PluginManager(); servicesManager = new ServicesManager();
    }

    public static OfflinePlayer getOfflinePlayer(String name) { return new OfflinePlayer(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name); }
    /**
     * Only players who have joined have a name here, whereas Bukkit also keeps the names of
     * players seen before.
     */
    public static OfflinePlayer getOfflinePlayer(UUID id) { Player p = players.get(id); return new OfflinePlayer(id, p == null ? null : p.getName()); }
    /**
     * The holder is ignored here, whereas Bukkit keeps it as the inventory's holder.
     */
    public static Inventory createInventory(Object holder, int size, String title) { return new Inventory(size, title); }
    public static World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public static BukkitScheduler getScheduler() { return scheduler; }
    public static PluginManager getPluginManager() { return pluginManager; }
    public static ServicesManager getServicesManager() { return servicesManager; }
}
