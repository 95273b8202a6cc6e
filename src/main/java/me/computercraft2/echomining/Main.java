/*
 * Plugin entry point: onEnable builds the shared item, menu and recipe, loads config values into
 * static fields, and creates and registers the command and listener objects, each given a
 * reference back to this plugin. Per-player state lives in players_data keyed by UUID. A repeating
 * task watches each player's tracked ore location and clears it when the player changes world or
 * moves out of range.
 */
package me.computercraft2.echomining;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import me.computercraft2.echomining.commands.CompassCommand;
import me.computercraft2.echomining.commands.EchoCommand;
import me.computercraft2.echomining.events.CompassEvents;
import me.computercraft2.echomining.events.InvEvents;
import me.computercraft2.echomining.events.PlayerEvents;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class Main extends JavaPlugin {

    public static Logger logger;
    /**
     * One PlayerData per player; a player with no entry gets null from getPlayerData and is
     * skipped by the range task.
     */
    public HashMap<UUID, PlayerData> players_data;
    public FileConfiguration config;

    public EchoCommand echoCommand;
    public CompassCommand compassCommand;
    public CompassEvents compassEvents;
    public PlayerEvents playerEvents;
    public InvEvents invEvents;

    // Configuration variables
    public static int ECHO_DISTANCE;
    public static int COMPASS_OUT_OF_RANGE_DIST;
    public static boolean PRINT_NUM_ORES;
    public static double ECHO_COOLDOWN;

    @Override
    public void onEnable() {
        logger = getLogger();
        // Order matters: CustomRecipes.Init uses CustomItems.ECHO_COMPASS, so the item must be
        // built before the recipe.
        CustomItems.Init();
        CustomInv.Init();
        CustomRecipes.Init(getServer());
        players_data = new HashMap<>();

        // Config
        this.saveDefaultConfig();
        config = getConfig();
        // The static config fields are set before any handler below is constructed or registered.
        ReadConfigVars();

        // Classes
        echoCommand = new EchoCommand(this);
        compassCommand = new CompassCommand(this);
        compassEvents = new CompassEvents(this);
        playerEvents = new PlayerEvents(this);
        invEvents = new InvEvents(this);

        // Register commands
        getServer().getPluginCommand("echo").setExecutor(echoCommand);
        getServer().getPluginCommand("echocompass").setExecutor(compassCommand);

        // Event listeners
        getServer().getPluginManager().registerEvents(compassEvents, this);
        getServer().getPluginManager().registerEvents(playerEvents, this);
        getServer().getPluginManager().registerEvents(invEvents, this);

        logger.info("Echo Mining enabled");

        // Reset players' compass and init memory (when reloaded)
        List<Player> list = new ArrayList<>(Bukkit.getOnlinePlayers());
        // Players already online at enable time, as after a reload, get a reset compass and a
        // fresh PlayerData; without this they would have no entry.
        for (Player player : list) {
            echoCommand.resetEchoCompass(player);
            InitPlayerMemory(player);
        }

        // Start tasks
        StartTasks();
    }

    @Override
    public void onDisable() {
        System.out.println("Echo Mining disabled");
        // saveDefaultConfig writes the bundled config.yml only when no file exists, so an existing
        // file is left as it is.
        this.saveDefaultConfig();
    }

    public static long getCurrentTime() {
        // Milliseconds since the epoch, the same unit ECHO_COOLDOWN holds.
        return new Date().getTime();
    }

    public void ReadConfigVars() {
        ConfigurationSection echoSect = config.getConfigurationSection("commands.echo");
        ECHO_DISTANCE = echoSect.getInt("search-radius");
        COMPASS_OUT_OF_RANGE_DIST = config.getInt("compass.out-of-range-distance");
        PRINT_NUM_ORES = echoSect.getBoolean("print-ore-count");
        // Example: a cooldown of 2.5 gives ECHO_COOLDOWN = 2500.0.
        ECHO_COOLDOWN = echoSect.getDouble("cooldown") * 1000; // making seconds into milliseconds

        // Only the radius is checked; a search-radius of 0 or -4 becomes 16.
        if (ECHO_DISTANCE <= 0) {
            ECHO_DISTANCE = 16;
            logger.warning("Echo search distance must be greater than 0. Setting to default value.");
        }
    }

    public PlayerData getPlayerData(Player player) {
        return players_data.get(player.getUniqueId());
    }

    public void sendActionBarMsg(Player player, String msg) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(msg));
    }

    public void StartTasks() {
        BukkitScheduler scheduler = getServer().getScheduler();
        // Runs on the main thread with no initial delay, then every 10 ticks.
        scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                ArrayList<Player> players = new ArrayList<>(Bukkit.getOnlinePlayers());
                for (Player player : players) {
                    PlayerData data = players_data.get(player.getUniqueId());
                    if (data != null && data.oreLoc != null) {
                        Location playerLoc = player.getLocation();
                        // The world check must come first, because Location.distance throws when
                        // the two locations are in different worlds.
                        if (playerLoc.getWorld() != data.oreLoc.getWorld() ||
                                playerLoc.distance(data.oreLoc) >= COMPASS_OUT_OF_RANGE_DIST
                        ) {
                            boolean hasCompass = echoCommand.resetEchoCompass(player);
                            // The message appears only when resetEchoCompass returns true, but the
                            // target is cleared either way.
                            if (hasCompass)
                                sendActionBarMsg(player,
                                        ChatColor.YELLOW + "Echo Compass: " +
                                        ChatColor.GRAY + "Out Of Range");
                            data.oreLoc = null;
                        }
                    }
                }
            }
        }, 0L, 10L);
    }

    public void InitPlayerMemory(Player player) {
        // Replaces any existing entry, which discards the player's ore choice, target and echo
        // time.
        players_data.put(player.getUniqueId(), new PlayerData());
    }

    public void CleanPlayerMemory(Player player) {
        players_data.remove(player.getUniqueId());
    }
}
