/*
 * Uses the open view's title to send each admin-screen click to the matching handler, whose answer
 * sets cancellation. On death, it moves a VIP's drops into their saved chest and leaves only what
 * does not fit.
 */
package pl.jalriro.vipdeathchest.listeners;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

import pl.jalriro.vipdeathchest.VIPDeathChest;
import pl.jalriro.vipdeathchest.gui.AdminGUI;
import pl.jalriro.vipdeathchest.model.DeathChestLocation;

/** Hands admin screen clicks and quits to AdminGUI, and a dead VIP's drops to their death chest. */
public class DeathChestListener implements Listener {

    private final VIPDeathChest plugin;

    public DeathChestListener(VIPDeathChest plugin) { this.plugin = plugin; }

// Admin screen
    @EventHandler
    public void onClick(InventoryClickEvent event) {
        AdminGUI gui = plugin.getAdminGUI();
        String title = event.getView().getTitle();
        Player player = (Player) event.getWhoClicked();
        // Clicks in any other inventory are left alone, and only a title match lets a handler
        // cancel the click.
        if (gui.isAdminTitle(title)) event.setCancelled(gui.handleMainClick(player, event.getRawSlot(), event.isRightClick()));
        else if (gui.isConfirmTitle(title)) event.setCancelled(gui.handleConfirmClick(player, event.getRawSlot()));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) { plugin.getAdminGUI().clearSession(event.getPlayer().getUniqueId()); }

// Death chest
    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        DeathChestLocation loc = plugin.getChestDataManager().getChest(event.getEntity().getUniqueId());
        // The chest is looked up before the VIP check. A player who lost VIP keeps the saved
        // chest, but their drops fall as usual.
        if (loc == null || !plugin.getLuckPermsManager().isVIP(event.getEntity())) return;
        World world = Bukkit.getWorld(loc.getWorldName());
        // A broken chest leaves the drops as they are. A double chest's inventory is both halves.
        if (world == null || !(world.getBlockAt(loc.getX(), loc.getY(), loc.getZ()).getState() instanceof Chest chest)) return;
        // The drops are copied before the list is cleared on the next line. The keys of addItem's
        // leftover map are indexes into this array.
        ItemStack[] drops = event.getDrops().toArray(new ItemStack[0]);
        event.getDrops().clear();
        // Only what did not fit goes back to the drops. With room for 6 more dirt, dying with 10
        // dirt leaves 4 on the ground.
        event.getDrops().addAll(chest.getInventory().addItem(drops).values());
    }
}
