package standin;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.user.*;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.block.data.type.Chest;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// Stand-in server and LuckPerms: enables the plug-in in plugin.yml, then plays console and players from input lines.
public final class StandInServer {
    private static final Map<UUID, List<String>> groups = new HashMap<>();
    private static final CommandSender console = message -> System.out.println("[console] " + message.replaceAll("\u00a7.", ""));

    public static void main(String[] args) throws Exception {
        start(new File("target/server"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) try { handle(line); } catch (Exception e) { System.out.println(e); }
    }

    public static void start(File dataFolder) throws ReflectiveOperationException {
        Bukkit.reset();
        groups.clear();
        // LuckPerms: groups from the join line.
        UserManager users = proxy(UserManager.class, (p, m, a) -> !groups.containsKey(a[0]) ? null : proxy(User.class, (u, um, ua) ->
                um.getName().equals("getQueryOptions") ? null : groups.get(a[0]).stream().map(g -> proxy(Group.class, (x, y, z) -> g)).toList()));
        // Every User call except getQueryOptions returns the join line's groups as listed, so
        // groups inherited through parents and LuckPerms' default group never appear, unlike real
        // LuckPerms.
        Bukkit.getServicesManager().register(LuckPerms.class, proxy(LuckPerms.class, (p, m, a) -> users));
        Map<String, Object> yml = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, List<String>>>) yml.get("commands")).forEach((name, entry) -> {
            PluginCommand command = new PluginCommand();
            Bukkit.commands.put(name, command);
            entry.get("aliases").forEach(alias -> Bukkit.commands.put(alias, command));
        });
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = dataFolder;
        plugin.onEnable();
    }

    /** Plays one input line, then one tick passes. */
    public static void handle(String line) throws ReflectiveOperationException {
        String[] w = line.split(" ", -1);
        UUID id = Bukkit.getOfflinePlayer(w.length > 1 ? w[1] : "").getUniqueId();
        Player player = Bukkit.players.get(id);
        switch (w[0]) {
            case "join" -> {
                boolean op = w.length > 2 && w[2].equals("op");
                Bukkit.players.put(id, new Player(id, w[1], op));
                groups.put(id, List.of(w).subList(op ? 3 : 2, w.length));
            }
            case "quit" -> Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(player));
            case "place" -> {
                // With a facing: a double chest, its right half clockwise of the facing.
                Block left = block(w, 1);
                left.type = Material.valueOf(w[4].toUpperCase());
                left.inventory = new Inventory(w.length > 5 ? 54 : 27, "Chest");
                left.data = new Chest(Chest.Type.SINGLE, BlockFace.NORTH);
                if (w.length < 6) break;
                BlockFace facing = BlockFace.valueOf(w[5].toUpperCase());
                Block right = left.getRelative(BlockFace.values()[(facing.ordinal() + 1) % 4]);
                left.data = new Chest(Chest.Type.LEFT, facing);
                right.data = new Chest(Chest.Type.RIGHT, facing);
                right.type = left.type;
                right.inventory = left.inventory;
            }
            case "look" -> player.target = block(w, 2);
            case "run" -> command(player, Arrays.copyOfRange(w, 2, w.length));
            case "tab" -> {
                PluginCommand command = Bukkit.commands.get(w[2]);
                System.out.println("tab: " + command.completer.onTabComplete(player, command, w[2], Arrays.copyOfRange(w, 3, w.length)));
            }
            case "click" -> {
                Inventory top = player.getOpenInventory();
                int slot = Integer.parseInt(w[2]);
                boolean[] cancelled = {false};
                Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player, slot, w.length > 3, cancelled));
                // An uncancelled click takes the item.
                if (!cancelled[0]) { player.sendMessage("takes " + top.getItem(slot)); top.setItem(slot, null); }
            }
            case "die" -> {
                List<ItemStack> drops = new ArrayList<>();
                for (int i = 2; i + 1 < w.length; i += 2) drops.add(new ItemStack(Material.valueOf(w[i].toUpperCase()), Integer.parseInt(w[i + 1])));
                Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(player, drops));
                player.sendMessage("dies; on the ground: " + drops);
            }
            case "contents" -> System.out.println("contents: " + block(w, 1).inventory);
            default -> command(console, w);
        }
        // The clock moves one tick per handled line, rather than twenty a second as on a real
        // server.
        Bukkit.getScheduler().tick();
    }

    private static Block block(String[] w, int i) { return Bukkit.getWorld("world").getBlockAt(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2])); }

    private static void command(CommandSender sender, String[] w) {
        PluginCommand command = Bukkit.commands.get(w[0]);
        if (command == null) sender.sendMessage("Unknown command.");
        else command.executor.onCommand(sender, command, w[0], Arrays.copyOfRange(w, 1, w.length));
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) { return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler); }
}
