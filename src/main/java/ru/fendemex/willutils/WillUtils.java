/*
 * Plugin entry point. onEnable binds each command name to a new executor instance that receives
 * this plugin, giving the executors access to getConfig. It then writes the bundled config.yml to
 * the data folder if none exists there. The executors shown read the config on each command call,
 * except FixCommand, whose item list is read once while it is constructed here. onDisable does
 * nothing.
 */
package ru.fendemex.willutils;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

import ru.fendemex.willutils.Command.BroadCastCommand;
import ru.fendemex.willutils.Command.ClearInventoryCommand;
import ru.fendemex.willutils.Command.CraftCommand;
import ru.fendemex.willutils.Command.EcCommand;
import ru.fendemex.willutils.Command.FeedCommand;
import ru.fendemex.willutils.Command.FixCommand;
import ru.fendemex.willutils.Command.FlyCommand;
import ru.fendemex.willutils.Command.GMCommand;
import ru.fendemex.willutils.Command.GetCommand;
import ru.fendemex.willutils.Command.GlobalCoordCommand;
import ru.fendemex.willutils.Command.GlowingCommand;
import ru.fendemex.willutils.Command.HealCommand;
import ru.fendemex.willutils.Command.InfoCommand;
import ru.fendemex.willutils.Command.InvseeCommand;
import ru.fendemex.willutils.Command.OnlineCommand;
import ru.fendemex.willutils.Command.PtimeCommand;
import ru.fendemex.willutils.Command.RemeltingCommand;
import ru.fendemex.willutils.Command.SuicideCommand;
import ru.fendemex.willutils.Command.TeleportCommand;
import ru.fendemex.willutils.Command.TeleportMeCommand;
import ru.fendemex.willutils.Technical.ReloadCommand;

public class WillUtils extends JavaPlugin {

    @Override
    public void onEnable() {
        // Each name must be declared in the plugin's plugin.yml. Otherwise getCommand returns null
        // and the chained setExecutor throws, stopping the enable.
        getCommand("gm").setExecutor(new GMCommand(this));
        getCommand("heal").setExecutor(new HealCommand(this));
        getCommand("feed").setExecutor(new FeedCommand(this));
        getCommand("fly").setExecutor(new FlyCommand(this));
        getCommand("craft").setExecutor(new CraftCommand(this));
        getCommand("ec").setExecutor(new EcCommand(this));
        getCommand("wut").setExecutor(new ReloadCommand(this));
        getCommand("online").setExecutor(new OnlineCommand(this));
        getCommand("suicide").setExecutor(new SuicideCommand(this));
        getCommand("invsee").setExecutor(new InvseeCommand(this));
        getCommand("ptime").setExecutor(new PtimeCommand(this));
        getCommand("get").setExecutor(new GetCommand(this));
        getCommand("clearinventory").setExecutor(new ClearInventoryCommand(this));
        getCommand("gcoord").setExecutor(new GlobalCoordCommand(this));
        getCommand("tp").setExecutor(new TeleportCommand(this));
        getCommand("tpm").setExecutor(new TeleportMeCommand(this));
        getCommand("info").setExecutor(new InfoCommand(this));
        getCommand("fix").setExecutor(new FixCommand(this));
        getCommand("glowing").setExecutor(new GlowingCommand(this));
        getCommand("remelting").setExecutor(new RemeltingCommand(this));
        getCommand("bc").setExecutor(new BroadCastCommand(this));

        // This check runs after all executors are created, so FixCommand's constructor has already
        // read the config by the time a missing file is written.
        File config = new File(getDataFolder()+File.separator+"config.yml");
        if(!config.exists()){
            getConfig().options().copyDefaults();
            // saveDefaultConfig copies the config.yml packaged in the plugin jar and leaves an
            // existing file untouched.
            saveDefaultConfig();
        }
    }

    @Override
    public void onDisable() {
    }
}
