package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

// Stand-in for Bukkit's Player.
public class Player implements CommandSender {
    private final UUID uuid;
    private final String name;
    private final boolean op;
    public Block target;
    private Inventory open;

    public Player(UUID uuid, String name, boolean op) { this.uuid = uuid; this.name = name; this.op = op; }

    public UUID getUniqueId() { return uuid; }
    public String getName() { return name; }
    /**
     * Only ops hold permissions here, whereas Bukkit also grants default-true and plugin-given
     * ones.
     */
    public boolean hasPermission(String permission) { return op; }
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", "")); }
    /**
     * The range is ignored.
     */
    public Block getTargetBlockExact(int range) { return target == null || target.getType() == Material.AIR ? null : target; }
    public Inventory getOpenInventory() { return open; }
    public void openInventory(Inventory inventory) { sendMessage("opens " + inventory); open = inventory; }
    public void closeInventory() { sendMessage("closes the inventory"); open = null; }
}
