package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;

// Stand-in for Bukkit's JavaPlugin.
public abstract class JavaPlugin {
    public File dataFolder;
    private YamlConfiguration config;

    public abstract void onEnable();
    public File getDataFolder() { return dataFolder; }
    public PluginCommand getCommand(String name) { return Bukkit.commands.get(name); }
    public void saveDefaultConfig() { saveResource("config.yml", false); }
    public YamlConfiguration getConfig() { if (config == null) reloadConfig(); return config; }
    /**
     * No defaults from the jar's config.yml are attached, so keys missing from the file read as
     * empty, unlike Bukkit.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }

    public void saveResource(String name, boolean replace) {
        File file = new File(dataFolder, name);
        if (file.exists() && !replace) return;
        dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/" + name)) { Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
