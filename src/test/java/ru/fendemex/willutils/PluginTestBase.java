package ru.fendemex.willutils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in into the stand-in server, as the console does, with the ops Alice and Bob online. */
abstract class PluginTestBase {

    @TempDir
    File plugins;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;
    JavaPlugin plugin;
    Player alice;
    Player bob;

    @BeforeEach
    void start() throws Exception {
        server = new Server(new PrintStream(out, true, "UTF-8"));
        Bukkit.setServer(server);
        plugin = server.loadPlugin(plugins);
        alice = server.join("Alice");
        bob = server.join("Bob");
        server.setOp("Alice");
        server.setOp("Bob");
    }

    void type(CommandSender sender, String commandLine) {
        server.dispatchCommand(sender, commandLine);
    }

    /** The configured text, colour codes translated. */
    String text(String key) {
        return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(key));
    }

    static String last(Player player) {
        List<String> messages = player.getMessages();
        return messages.get(messages.size() - 1);
    }

    String console() {
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Writes config.yml in the data folder, keys it lacks coming from the bundled one, and reads it. */
    void useConfig(String yaml) throws IOException {
        Files.write(new File(plugin.getDataFolder(), "config.yml").toPath(), yaml.getBytes(StandardCharsets.UTF_8));
        plugin.reloadConfig();
    }
}
