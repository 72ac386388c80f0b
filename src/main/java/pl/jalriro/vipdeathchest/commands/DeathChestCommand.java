/*
 * Handles the death-chest command and its tab completion. The first argument picks a subcommand,
 * and each handler checks sender type and permission before reading or changing the chest store
 * held by ChestDataManager, replying through MessageManager keys. VIP players can register the
 * double chest they are looking at, view it, or remove it. Holders of vipdeathchest.admin can also
 * remove any player's chest by name, list all chests (a GUI for players, text for the console) and
 * reload. Registration stores the location of the half picked by getPrimaryBlock, not necessarily
 * the half that was looked at.
 */
package pl.jalriro.vipdeathchest.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

import pl.jalriro.vipdeathchest.VIPDeathChest;
import pl.jalriro.vipdeathchest.managers.ChestDataManager;
import pl.jalriro.vipdeathchest.managers.MessageManager;
import pl.jalriro.vipdeathchest.model.DeathChestLocation;

public class DeathChestCommand implements CommandExecutor, TabCompleter {

    private final VIPDeathChest plugin;
    private final ChestDataManager data;
    private final MessageManager msg;

    /**
     * Managers are fetched once here, so the plugin must have created them before this executor is
     * built.
     */
    public DeathChestCommand(VIPDeathChest plugin) {
        this.plugin = plugin;
        this.data   = plugin.getChestDataManager();
        this.msg    = plugin.getMessageManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // With no arguments, help is printed and nothing else happens.
        if (args.length == 0) { sendHelp(sender); return true; }
        switch (args[0].toLowerCase()) {
            case "set"    -> cmdSet(sender);
            case "remove" -> cmdRemove(sender, args);
            case "info"   -> cmdInfo(sender);
            case "list"   -> cmdList(sender);
            case "reload" -> cmdReload(sender);
            default       -> sendHelp(sender);
        }
        // Always returns true, so Bukkit never prints the command's usage text; unknown
        // subcommands get the help lines instead.
        return true;
    }

// set
    private void cmdSet(CommandSender sender) {
        if (!(sender instanceof Player player)) { msg.send(sender, "commands.player-only"); return; }
        if (!plugin.getLuckPermsManager().isVIP(player)) { msg.send(player, "no-permission"); return; }
        // A player who already has a chest must remove it first, so set never overwrites a record.
        if (data.hasChest(player.getUniqueId())) { msg.send(player, "chest-already-set"); return; }

        // Returns the first non-air block within 5 blocks along the player's line of sight, or
        // null.
        Block targetBlock = player.getTargetBlockExact(5);
        // Only plain CHEST blocks pass, and any other block gets the same reply as a single chest.
        if (targetBlock == null || targetBlock.getType() != Material.CHEST) {
            msg.send(player, "chest-not-double"); return;
        }
        // A SINGLE chest is rejected, so only double chests are ever stored.
        if (!(targetBlock.getBlockData() instanceof Chest chest) || chest.getType() == Chest.Type.SINGLE) {
            msg.send(player, "chest-not-double"); return;
        }

        Block primaryBlock = getPrimaryBlock(targetBlock, chest);
        DeathChestLocation chestLoc = new DeathChestLocation(player.getUniqueId(), primaryBlock.getLocation());
        data.setChest(player.getUniqueId(), chestLoc);
        msg.send(player, "chest-set");
    }

// remove [player]
    private void cmdRemove(CommandSender sender, String[] args) {
        if (sender instanceof Player player) {
            // remove <player> — admin removing someone else's chest
            if (args.length >= 2 && player.hasPermission("vipdeathchest.admin")) {
                removeByName(sender, args[1]); return;
            }
            // Player removes own chest
            if (!plugin.getLuckPermsManager().isVIP(player)) { msg.send(player, "no-permission"); return; }
            if (!data.hasChest(player.getUniqueId())) { msg.send(player, "chest-none"); return; }
            data.removeChest(player.getUniqueId());
            msg.send(player, "chest-removed");
        } else {
            // Console: must always provide a player name
            if (args.length < 2) {
                // The console gets the usage reply before any permission check.
                msg.send(sender, "commands.console-remove-usage"); return;
            }
            if (!sender.hasPermission("vipdeathchest.admin")) {
                msg.send(sender, "commands.no-permission-console"); return;
            }
            removeByName(sender, args[1]);
        }
    }

    private void removeByName(CommandSender sender, String playerName) {
        @SuppressWarnings("deprecation")
        OfflinePlayer op = Bukkit.getOfflinePlayer(playerName);
        if (!data.hasChest(op.getUniqueId())) {
            msg.sendFormatPrefixed(sender, "commands.admin-remove-unknown", "player", playerName);
            return;
        }
        data.removeChest(op.getUniqueId());
        msg.sendFormatPrefixed(sender, "commands.admin-removed-player", "player", playerName);
    }

// info
    private void cmdInfo(CommandSender sender) {
        if (!(sender instanceof Player player)) { msg.send(sender, "commands.player-only"); return; }
        if (!plugin.getLuckPermsManager().isVIP(player)) { msg.send(player, "no-permission"); return; }

        DeathChestLocation loc = data.getChest(player.getUniqueId());
        // Null means this player has no stored chest.
        if (loc == null) { msg.send(player, "chest-none"); return; }
        msg.sendInfo(player, loc);
    }

// list — players GUI, console text
    private void cmdList(CommandSender sender) {
        // The permission is checked before the sender type, so both players and console need
        // vipdeathchest.admin.
        if (!sender.hasPermission("vipdeathchest.admin")) {
            if (sender instanceof Player p) msg.send(p, "no-permission");
            else msg.send(sender, "commands.no-permission"); return;
        }
        if (sender instanceof Player admin) {
            // A player admin always starts on page 0 of the GUI.
            plugin.getAdminGUI().open(admin, 0);
            return;
        }
        // Console — text list
        Map<UUID, DeathChestLocation> all = data.getAllChests();
        sender.sendMessage(msg.get("admin-list-header"));
        if (all.isEmpty()) { sender.sendMessage(msg.get("admin-list-empty")); return; }
        for (Map.Entry<UUID, DeathChestLocation> entry : all.entrySet()) {
            // The name is null when the server has never learned a name for this UUID, so the UUID
            // text is printed instead.
            String name = Bukkit.getOfflinePlayer(entry.getKey()).getName();
            if (name == null) name = entry.getKey().toString();
            msg.sendAdminEntry(sender, name, entry.getValue());
        }
    }

// reload
    private void cmdReload(CommandSender sender) {
        if (!sender.hasPermission("vipdeathchest.admin")) {
            if (sender instanceof Player p) msg.send(p, "no-permission");
            else msg.send(sender, "commands.no-permission"); return;
        }
        plugin.reload();
        msg.send(sender, "reload-done");
    }

// Help
    private void sendHelp(CommandSender sender) {
        // These four lines go to every sender, whether or not they are a VIP.
        msg.sendRaw(sender, "commands.help-title");
        msg.sendRaw(sender, "commands.help-set");
        msg.sendRaw(sender, "commands.help-remove");
        msg.sendRaw(sender, "commands.help-info");
        if (sender.hasPermission("vipdeathchest.admin")) {
            msg.sendRaw(sender, "commands.help-list");
            msg.sendRaw(sender, "commands.help-remove-other");
            msg.sendRaw(sender, "commands.help-reload");
        }
    }

// TAB completer
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        if (args.length == 1) {
            // "help" has no case in onCommand, but it reaches the default branch, which prints
            // help anyway.
            List<String> subs = new ArrayList<>(Arrays.asList("set", "remove", "info", "help"));
            if (sender.hasPermission("vipdeathchest.admin")) subs.addAll(Arrays.asList("list", "reload"));
            // Matching is a case-insensitive prefix test, because all candidates are lowercase.
            return subs.stream().filter(s -> s.startsWith(args[0].toLowerCase())).toList();
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("remove")
                && sender.hasPermission("vipdeathchest.admin")) {
            // Suggests players who have a stored chest, using the UUID text when no name is known,
            // filtered by a case-insensitive prefix of the typed text.
            return plugin.getChestDataManager().getAllChests().keySet().stream()
                    .map(uuid -> {
                        String name = Bukkit.getOfflinePlayer(uuid).getName();
                        return name != null ? name : uuid.toString();
                    })
                    .filter(name -> name.toLowerCase().startsWith(args[1].toLowerCase()))
                    .toList();
        }
        // An empty list, rather than null, stops Bukkit from falling back to its default
        // player-name completion.
        return List.of();
    }

    /**
     * For a RIGHT-type half, this looks one block sideways, based on the facing, and returns that
     * partner if it is a chest. LEFT halves are returned as they are.
     */
    private Block getPrimaryBlock(Block block, Chest chestData) {
        if (chestData.getType() == Chest.Type.RIGHT) {
            BlockFace face;
            switch (chestData.getFacing()) {
                // For example, for the right half of a chest facing NORTH, the block one step WEST
                // is checked.
                case NORTH -> face = BlockFace.WEST;
                case SOUTH -> face = BlockFace.EAST;
                case EAST  -> face = BlockFace.NORTH;
                case WEST  -> face = BlockFace.SOUTH;
                default    -> face = BlockFace.WEST;
            }
            Block partner = block.getRelative(face);
            // If the neighbour is not a chest, the looked-at block is kept.
            if (partner.getType() == Material.CHEST) return partner;
        }
        return block;
    }
}
