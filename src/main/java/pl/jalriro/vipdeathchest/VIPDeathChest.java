/*
 * Enables the plug-in: it makes sure config.yml is in the data folder, builds each shared helper
 * once, and only then hooks up the command and the event listener. Other classes reach the helpers
 * through the getters, so one instance of each lasts for the plug-in's whole run, and reload
 * re-reads files without replacing any helper.
 */
package pl.jalriro.vipdeathchest;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import pl.jalriro.vipdeathchest.commands.DeathChestCommand;
import pl.jalriro.vipdeathchest.gui.AdminGUI;
import pl.jalriro.vipdeathchest.listeners.DeathChestListener;
import pl.jalriro.vipdeathchest.managers.ChestDataManager;
import pl.jalriro.vipdeathchest.managers.LuckPermsManager;
import pl.jalriro.vipdeathchest.managers.MessageManager;

/** Main class: creates the managers and the admin screen, and registers the command and the events. */
public class VIPDeathChest extends JavaPlugin {

    private ChestDataManager chestDataManager;
    private MessageManager messageManager;
    private LuckPermsManager luckPermsManager;
    private AdminGUI adminGUI;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        messageManager   = new MessageManager(this);
        chestDataManager = new ChestDataManager(this);
        luckPermsManager = new LuckPermsManager(this);
        adminGUI         = new AdminGUI(this);
        DeathChestCommand command = new DeathChestCommand(this);
        // Bukkit gives null for a command missing from plugin.yml, so that entry must exist or
        // enabling fails here.
        getCommand("vipdeathchest").setExecutor(command);
        getCommand("vipdeathchest").setTabCompleter(command);
        // This is registered last, so no event can reach a getter that still returns null.
        Bukkit.getPluginManager().registerEvents(new DeathChestListener(this), this);
    }

    /** Reads config.yml and messages.yml again. */
    public void reload() {
        reloadConfig();
        messageManager.load();
    }

    public ChestDataManager getChestDataManager() { return chestDataManager; }
    public MessageManager getMessageManager()     { return messageManager; }
    public LuckPermsManager getLuckPermsManager() { return luckPermsManager; }
    public AdminGUI getAdminGUI()                 { return adminGUI; }
}
