package pl.jalriro.vipdeathchest.managers;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.user.User;
import pl.jalriro.vipdeathchest.VIPDeathChest;

/** VIPs are players whose LuckPerms groups include one under vip-groups in config.yml. */
public class LuckPermsManager {

    private final VIPDeathChest plugin;
    // Registered before this plug-in enables, as plugin.yml depends on LuckPerms.
    private final LuckPerms luckPerms = Bukkit.getServicesManager().load(LuckPerms.class);

    public LuckPermsManager(VIPDeathChest plugin) { this.plugin = plugin; }

    public boolean isVIP(Player player) {
        User user = luckPerms.getUserManager().getUser(player.getUniqueId());
        if (user == null) return false;
        List<String> vipGroups = plugin.getConfig().getStringList("vip-groups");
        return user.getInheritedGroups(user.getQueryOptions()).stream().anyMatch(g -> vipGroups.contains(g.getName()));
    }
}
