/*
 * Stand-in for the Bukkit API (none is served here): the base of a plug-in's main class, with its data
 * folder, its commands and its config.yml, whose defaults are the config.yml bundled with the plug-in.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private static final String CONFIG = "config.yml";

    private File dataFolder;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    /** Called by the server that loads the plug-in, before onEnable. */
    public void init(File dataFolder, Map<String, PluginCommand> commands) {
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** The command plugin.yml declares under that name, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml in the data folder again. */
    public void reloadConfig() {
        try (InputStream bundled = bundledConfig()) {
            FileConfiguration defaults = FileConfiguration.load(bundled, null);
            File file = new File(dataFolder, CONFIG);
            try (InputStream in = file.exists() ? new FileInputStream(file) : null) {
                config = FileConfiguration.load(in, defaults);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Copies the bundled config.yml into the data folder, unless one is there already. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, CONFIG);
        if (file.exists()) {
            return;
        }
        try (InputStream bundled = bundledConfig()) {
            if (bundled == null) {
                throw new IllegalStateException("the plug-in bundles no " + CONFIG);
            }
            dataFolder.mkdirs();
            Files.copy(bundled, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private InputStream bundledConfig() {
        return getClass().getClassLoader().getResourceAsStream(CONFIG);
    }
}
