package org.bukkit.command;

// Stand-in for Bukkit's PluginCommand.
public class PluginCommand extends Command {
    public CommandExecutor executor;
    public TabCompleter completer;

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
}
