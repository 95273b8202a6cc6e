// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

/** Loads a plug-in as the server does, from the plugin.yml that its class loader holds. */
public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    /** Creates the main class that plugin.yml names, its data folder plugins/NAME/ under base, and enables it. */
    public static JavaPlugin load(Server server, ClassLoader classLoader, File base) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = classLoader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, classLoader)
                .getDeclaredConstructor().newInstance();
        plugin.init(server, logger(name), new File(base, "plugins/" + name));
        Map<?, ?> commands = (Map<?, ?>) description.get("commands");
        for (Object command : commands.keySet()) {
            server.getCommandMap().put((String) command, new PluginCommand((String) command, plugin));
        }
        plugin.onEnable();
        return plugin;
    }

    /** Disables the plug-in and drops its commands, listeners and tasks. */
    public static void disable(Server server, JavaPlugin plugin) {
        plugin.onDisable();
        server.getPluginManager().unregisterAll(plugin);
        server.getScheduler().cancelTasks(plugin);
        server.getCommandMap().values().removeIf(command -> command.getPlugin() == plugin);
    }

    /** Prints one line a record to standard output. */
    private static Logger logger(String name) {
        Logger logger = Logger.getLogger(name);
        if (logger.getHandlers().length == 0) {
            logger.setUseParentHandlers(false);
            logger.addHandler(new Handler() {
                @Override
                public void publish(LogRecord record) {
                    System.out.println("[" + name + "] " + record.getLevel() + ": " + record.getMessage());
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                }
            });
        }
        return logger;
    }
}
