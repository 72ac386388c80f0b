/*
 * Builds a paged inventory that shows every stored death chest as a player head, plus a 27-slot
 * screen that confirms the deletion of one chest. open snapshots the entry list and the clamped
 * page for each admin. handleMainClick maps a clicked slot back through that snapshot: a left
 * click prints the location in chat, and a right click calls openConfirm, which records the target
 * in pendingDelete. handleConfirmClick consumes that target and, on confirm or cancel, reopens the
 * list one tick later at the remembered page. The three per-admin maps persist until clearSession
 * drops them.
 */
package pl.jalriro.vipdeathchest.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

import pl.jalriro.vipdeathchest.VIPDeathChest;
import pl.jalriro.vipdeathchest.managers.MessageManager;
import pl.jalriro.vipdeathchest.model.DeathChestLocation;

public class AdminGUI {

    /**
     * 54 slots make six rows. Slots 0–44 hold heads, and the bottom row holds the controls: 45 is
     * the left corner, 49 the middle and 53 the right corner.
     */
    private static final int GUI_SIZE = 54;
    private static final int ENTRIES_PER_PAGE = 45;
    private static final int SLOT_PREV = 45;
    private static final int SLOT_INFO = 49;
    private static final int SLOT_NEXT = 53;

    private final VIPDeathChest plugin;
    /**
     * The session state below is keyed by the admin's UUID.
     */
    private final Map<UUID, Integer>  currentPage    = new HashMap<>();
    /**
     * Maps each admin to the player whose chest removal awaits confirmation.
     */
    private final Map<UUID, UUID>     pendingDelete  = new HashMap<>();
    /**
     * Holds the exact ordered entry list from each admin's last open call.
     */
    private final Map<UUID, List<Map.Entry<UUID, DeathChestLocation>>> shownEntries = new HashMap<>();

    public AdminGUI(VIPDeathChest plugin) {
        this.plugin = plugin;
    }

    private MessageManager msg() { return plugin.getMessageManager(); }

// Main GUI

    public void open(Player admin, int page) {
        Map<UUID, DeathChestLocation> all = plugin.getChestDataManager().getAllChests();
        // The order follows getAllChests iteration and is captured once, so later clicks index the
        // same order.
        List<Map.Entry<UUID, DeathChestLocation>> entries = new ArrayList<>(all.entrySet());
        // For example, 46 chests give ceil(46/45) = 2 pages, and 0 chests still give 1 page
        // through max.
        int totalPages = Math.max(1, (int) Math.ceil(entries.size() / (double) ENTRIES_PER_PAGE));
        // The page is clamped into range. For example, page 5 with 2 pages becomes 1, and -1
        // becomes 0.
        page = Math.max(0, Math.min(page, totalPages - 1));
        // Remember the page actually shown so click indexes match the displayed heads
        currentPage.put(admin.getUniqueId(), page);
        shownEntries.put(admin.getUniqueId(), entries);

        // The inventory has no holder, so callers tell it apart by its title through isAdminTitle.
        Inventory inv = Bukkit.createInventory(null, GUI_SIZE, msg().format("gui.admin-title"));

        ItemStack filler = makeItem(Material.GRAY_STAINED_GLASS_PANE, " ", null);
        // Only the bottom row is filled, so head slots past the last entry stay empty.
        for (int i = ENTRIES_PER_PAGE; i < GUI_SIZE; i++) inv.setItem(i, filler);

        // For example, with page 1 and 100 entries, start is 45 and end is 90, so entries 45–89
        // land in slots 0–44.
        int start = page * ENTRIES_PER_PAGE;
        int end   = Math.min(start + ENTRIES_PER_PAGE, entries.size());
        for (int i = start; i < end; i++) {
            Map.Entry<UUID, DeathChestLocation> entry = entries.get(i);
            inv.setItem(i - start, makePlayerHead(entry.getKey(), entry.getValue()));
        }

        // page is zero-based here, so it equals the one-based number of the previous page. For
        // example, on index 2 (shown as 3) the lore says 2.
        if (page > 0) inv.setItem(SLOT_PREV,
                makeItem(Material.ARROW, msg().format("gui.prev-page"),
                        List.of(msg().format("gui.info-page", "page", String.valueOf(page), "total", String.valueOf(totalPages)))));

        inv.setItem(SLOT_INFO, makeItem(Material.CHEST, msg().format("gui.info-name"), List.of(
                msg().format("gui.info-page", "page", String.valueOf(page + 1), "total", String.valueOf(totalPages)),
                msg().format("gui.info-total", "count", String.valueOf(entries.size())),
                "", msg().format("gui.info-lmb"), msg().format("gui.info-rmb"))));

        // page + 2 is the one-based number of the next page.
        if (page < totalPages - 1) inv.setItem(SLOT_NEXT,
                makeItem(Material.ARROW, msg().format("gui.next-page"),
                        List.of(msg().format("gui.info-page", "page", String.valueOf(page + 2), "total", String.valueOf(totalPages)))));

        admin.openInventory(inv);
    }

// Confirm GUI

    public void openConfirm(Player admin, UUID targetUUID) {
        // The target is recorded first so that handleConfirmClick knows whose chest to remove.
        pendingDelete.put(admin.getUniqueId(), targetUUID);
        String targetName = getPlayerName(targetUUID);
        // This is null if the chest was removed after the list was drawn, and the head then shows
        // the no-location lore.
        DeathChestLocation loc = plugin.getChestDataManager().getChest(targetUUID);

        Inventory inv = Bukkit.createInventory(null, 27, msg().format("gui.confirm-title", "player", targetName));

        ItemStack filler = makeItem(Material.GRAY_STAINED_GLASS_PANE, " ", null);
        // All 27 slots get filler, and slots 11, 13 and 15 are overwritten below.
        for (int i = 0; i < 27; i++) inv.setItem(i, filler);

        List<String> details = new ArrayList<>();
        details.add(msg().format("gui.confirm-player", "player", targetName));
        if (loc != null) {
            details.add(msg().format("gui.confirm-world", "world", loc.getWorldName()));
            details.add(msg().format("gui.confirm-pos", Map.of("x", String.valueOf(loc.getX()), "y", String.valueOf(loc.getY()), "z", String.valueOf(loc.getZ()))));
        }
        details.add("");
        details.add(msg().format("gui.confirm-warning"));

        inv.setItem(13, makePlayerHead(targetUUID, loc));
        inv.setItem(11, makeItem(Material.LIME_STAINED_GLASS_PANE, msg().format("gui.confirm-yes"), List.of(msg().format("gui.confirm-yes-lore", "player", targetName))));
        inv.setItem(15, makeItem(Material.RED_STAINED_GLASS_PANE, msg().format("gui.confirm-no"), List.of(msg().format("gui.confirm-no-lore"))));

        admin.openInventory(inv);
    }

// Click handlers

    public boolean handleMainClick(Player admin, int slot, boolean isRightClick) {
        Map<UUID, DeathChestLocation> all = plugin.getChestDataManager().getAllChests();
        // Takes the entry list that open showed, so page * 45 + slot points at the head
        // shown in that slot.
        List<Map.Entry<UUID, DeathChestLocation>> entries = shownEntries.computeIfAbsent(admin.getUniqueId(), id -> new ArrayList<>(all.entrySet()));
        int page  = currentPage.getOrDefault(admin.getUniqueId(), 0);
        // For example, page 1 and slot 3 give index 48, the 49th snapshot entry.
        int index = (page * ENTRIES_PER_PAGE) + slot;

        // Slot 45 reacts even on page 0, where no arrow is drawn: open(-1) clamps to 0 and redraws
        // the same page.
        if (slot == SLOT_PREV) { open(admin, page - 1); return true; }
        if (slot == SLOT_NEXT) { open(admin, page + 1); return true; }
        if (slot == SLOT_INFO) return true;
        // The remaining bottom-row filler slots do nothing.
        if (slot >= ENTRIES_PER_PAGE) return true;

        // On the last page, slots past the final head map beyond the snapshot and are ignored.
        if (index >= 0 && index < entries.size()) {
            Map.Entry<UUID, DeathChestLocation> entry = entries.get(index);
            UUID targetUUID = entry.getKey();
            DeathChestLocation loc = entry.getValue();

            if (isRightClick) {
                admin.closeInventory();
                openConfirm(admin, targetUUID);
            } else {
                String name = getPlayerName(targetUUID);
                msg().sendFormat(admin, "gui.chat-info-header", "player", name);
                if (loc != null) {
                    msg().sendFormat(admin, "gui.chat-info-world", "world", loc.getWorldName());
                    admin.sendMessage(msg().format("gui.chat-info-pos",
                            Map.of("x", String.valueOf(loc.getX()), "y", String.valueOf(loc.getY()), "z", String.valueOf(loc.getZ()))));
                }
            }
        }
        return true;
    }

    public boolean handleConfirmClick(Player admin, int slot) {
        if (slot == 11) {
            // The target is removed from pendingDelete whatever follows, so a second confirm click
            // does nothing.
            UUID targetUUID = pendingDelete.remove(admin.getUniqueId());
            // If the chest is already gone, nothing is removed and the confirm screen stays open.
            if (targetUUID != null && plugin.getChestDataManager().hasChest(targetUUID)) {
                // The name is read before removal so that the reply can show it.
                String name = getPlayerName(targetUUID);
                plugin.getChestDataManager().removeChest(targetUUID);
                admin.closeInventory();
                msg().sendFormatPrefixed(admin, "gui.chat-removed", "player", name);
                // Reopening waits one tick, until the close has gone through. open re-reads the
                // store and clamps the page; for example, removing one of 46 chests leaves 45
                // chests on one page, so page 1 becomes 0.
                Bukkit.getScheduler().runTaskLater(plugin, () -> open(admin, currentPage.getOrDefault(admin.getUniqueId(), 0)), 1L);
            }
        } else if (slot == 15) {
            pendingDelete.remove(admin.getUniqueId());
            admin.closeInventory();
            Bukkit.getScheduler().runTaskLater(plugin, () -> open(admin, currentPage.getOrDefault(admin.getUniqueId(), 0)), 1L);
        }
        return true;
    }

// Helpers

    public void clearSession(UUID adminUUID) {
        // Drops all three per-admin entries, so no stale snapshot or pending target is reused
        // later.
        currentPage.remove(adminUUID);
        pendingDelete.remove(adminUUID);
        shownEntries.remove(adminUUID);
    }

    public boolean isAdminTitle(String title) {
        // This matches literal substrings, so the configured gui.admin-title must contain both
        // words for the list screen to be recognised.
        return title != null && title.contains("VIPDeathChest") && title.contains("Admin");
    }

    public boolean isConfirmTitle(String title) {
        // The configured gui.confirm-title must contain one of these two phrases for the confirm
        // screen to be recognised.
        return title != null && (title.contains("Remove chest") || title.contains("Usuń skrzynię"));
    }

    private ItemStack makePlayerHead(UUID uuid, DeathChestLocation loc) {
        OfflinePlayer op = Bukkit.getOfflinePlayer(uuid);
        String name = op.getName() != null ? op.getName() : uuid.toString();
        ItemStack skull = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        meta.setOwningPlayer(op);
        // §e is Minecraft's colour code for yellow.
        meta.setDisplayName("§e" + name);
        List<String> lore = new ArrayList<>();
        if (loc != null) {
            lore.add(msg().format("gui.head-world", "world", loc.getWorldName()));
            lore.add(msg().format("gui.head-pos", Map.of("x", String.valueOf(loc.getX()), "y", String.valueOf(loc.getY()), "z", String.valueOf(loc.getZ()))));
        } else {
            lore.add(msg().format("gui.head-no-loc"));
        }
        lore.add("");
        lore.add(msg().format("gui.head-lmb"));
        lore.add(msg().format("gui.head-rmb"));
        meta.setLore(lore);
        skull.setItemMeta(meta);
        return skull;
    }

    /**
     * A null lore leaves the new item without lore lines.
     */
    private ItemStack makeItem(Material mat, String name, List<String> lore) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        if (lore != null) meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Returns the UUID text when the server knows no name for it.
     */
    private String getPlayerName(UUID uuid) {
        OfflinePlayer op = Bukkit.getOfflinePlayer(uuid);
        return op.getName() != null ? op.getName() : uuid.toString();
    }
}
