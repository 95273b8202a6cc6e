package me.computercraft2.echomining;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in on the stand-in server, loaded from its own plugin.yml, with one player online. */
abstract class ServerTest {
    @TempDir
    File base;
    Server server;
    JavaPlugin plugin;
    Player player;

    /** No cooldown, so that one test can echo several times. */
    void start() throws Exception {
        start(16, true, 0);
    }

    void start(int radius, boolean printCount, double cooldown) throws Exception {
        File folder = new File(base, "plugins/EchoMining");
        folder.mkdirs();
        Files.writeString(new File(folder, "config.yml").toPath(), "commands:\n  echo:\n    search-radius: " + radius
                + "\n    print-ore-count: " + printCount + "\n    cooldown: " + cooldown
                + "\ncompass:\n  out-of-range-distance: 32\n");
        load();
    }

    void load() throws Exception {
        server = new Server();
        plugin = JavaPluginLoader.load(server, getClass().getClassLoader(), base);
        player = new Player(new Location(server.getWorld("world"), 0, 64, 0));
        server.join(player);
    }

    void command(String line) {
        server.dispatchCommand(player, line);
    }

    void block(int x, int y, int z, Material type) {
        server.getWorld("world").getBlockAt(x, y, z).setType(type);
    }

    <T extends Event> T fire(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.getScheduler().tick();
        }
    }

    List<String> messages() {
        return player.getMessages();
    }

    String lastMessage() {
        return messages().get(messages().size() - 1);
    }

    /** The meta of the compass in the player's first slot. */
    CompassMeta compass() {
        return compass(player.getInventory().getItem(0));
    }

    /** The third lore line of that compass, which shows its ore. */
    String lore() {
        return compass().getLore().get(2);
    }

    static CompassMeta compass(ItemStack item) {
        return (CompassMeta) item.getItemMeta();
    }

    /** The block that the compass points at, or "tracked" when it no longer points at one. */
    String target(CompassMeta compass) {
        Location at = compass.getLodestone();
        return compass.isLodestoneTracked() ? "tracked"
                : at.getWorld().getName() + " " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ();
    }
}
