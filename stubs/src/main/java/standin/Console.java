// The host's part of the stand-in Minecraft server: loads the plug-in jar named by the first
// argument, logs one player in and runs each line of standard input as that player's action.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public final class Console {
    private static final String USAGE = "lines: /COMMAND, console COMMAND, block X Y Z MATERIAL, tp X Y Z [WORLD], "
            + "hold N, right [X Y Z], left, chest, close, click N, drag N, craft, drop, perm NODE on|off, inv, "
            + "wait N, quit, join, reload, stop";

    private static final Server server = new Server();
    private static final Player player = new Player(new Location(server.getWorld("world"), 0, 64, 0));
    private static final File base = new File(".");
    private static ClassLoader classLoader;
    private static JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        classLoader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader());
        plugin = JavaPluginLoader.load(server, classLoader, base);
        server.join(player);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                run(line.trim());
            } catch (Exception e) {
                System.out.println("error: " + e + (e.getCause() == null ? "" : " caused by " + e.getCause()));
            }
            // One scheduler tick per input line, rather than the server's own twenty ticks a
            // second.
            server.getScheduler().tick();
            printMessages();
        }
        JavaPluginLoader.disable(server, plugin);
    }

    private static void run(String line) throws Exception {
        String[] words = line.split(" +");
        World world = player.getWorld();
        Inventory inventory = player.getInventory();
        Inventory top = player.getOpenInventory();
        switch (words[0]) {
            case "console" -> server.dispatchCommand(System.out::println, line.substring(8));
            case "block" -> world.getBlockAt(number(words[1]), number(words[2]), number(words[3]))
                    .setType(Material.valueOf(words[4].toUpperCase()));
            case "tp" -> {
                Location to = new Location(words.length > 4 ? server.getWorld(words[4]) : world,
                        number(words[1]), number(words[2]), number(words[3]));
                if (!fire(new PlayerTeleportEvent(player, player.getLocation(), to))) {
                    player.setLocation(to);
                }
            }
            case "hold" -> player.setHeldItemSlot(number(words[1]));
            case "right" -> fire(new PlayerInteractEvent(player,
                    words.length > 3 ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR, player.getItemInMainHand(),
                    words.length > 3 ? world.getBlockAt(number(words[1]), number(words[2]), number(words[3])) : null));
            case "left" -> fire(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, player.getItemInMainHand(), null));
            case "chest" -> player.openInventory(new Inventory(InventoryType.CHEST, 27, "Chest"));
            case "close" -> player.closeInventory();
            case "click", "drag" -> {
                int rawSlot = number(words[1]);
                Inventory view = top == null ? inventory : top;
                // Raw slots below the open inventory's size belong to it and the rest to the
                // player's. With nothing open, the player inventory starts at 0, whereas the
                // server's view then puts a crafting grid first.
                Inventory clicked = top != null && rawSlot < top.getSize() ? top : inventory;
                int slot = clicked == top ? rawSlot : rawSlot - (top == null ? 0 : top.getSize());
                ItemStack cursor = player.getItemOnCursor();
                // A drag swaps one slot here, like a click; the server's drag spreads the cursor
                // over several slots.
                boolean cancelled = words[0].equals("drag") ? fire(new InventoryDragEvent(view))
                        : fire(new InventoryClickEvent(player, view, clicked, rawSlot, clicked.getItem(slot), cursor));
                if (!cancelled) {
                    // Only a plain swap of cursor and slot, with no stacking or shift-clicks as on
                    // the server.
                    player.setItemOnCursor(clicked.getItem(slot));
                    clicked.setItem(slot, cursor);
                }
            }
            case "craft" -> {
                List<Recipe> recipes = server.getRecipes();
                // Takes the last registered recipe and checks and uses no ingredients, unlike the
                // server's crafting grid.
                Recipe recipe = recipes.get(recipes.size() - 1);
                if (!fire(new CraftItemEvent(player, recipe))) {
                    inventory.addItem(recipe.getResult());
                }
            }
            case "drop" -> {
                ItemStack item = player.getItemInMainHand();
                inventory.setItem(player.getHeldItemSlot(), null);
                if (item != null && fire(new PlayerDropItemEvent(player, new Item(item)))) {
                    inventory.setItem(player.getHeldItemSlot(), item);
                }
                System.out.println("dropped " + describe(item));
            }
            case "perm" -> player.setPermission(words[1], words[2].equals("on"));
            case "inv" -> {
                System.out.println("cursor: " + describe(player.getItemOnCursor()));
                int offset = 0;
                for (Inventory shown : top == null ? List.of(inventory) : List.of(top, inventory)) {
                    System.out.println(shown.getTitle() + ":");
                    for (int slot = 0; slot < shown.getSize(); slot++) {
                        if (shown.getItem(slot) != null) {
                            System.out.println("  " + (offset + slot) + ": " + describe(shown.getItem(slot)));
                        }
                    }
                    offset += shown.getSize();
                }
            }
            case "wait" -> {
                for (int n = number(words[1]); n > 0; n--) {
                    Thread.sleep(50);
                    server.getScheduler().tick();
                }
            }
            case "quit" -> server.quit(player);
            case "join" -> server.join(player);
            case "reload" -> {
                JavaPluginLoader.disable(server, plugin);
                plugin = JavaPluginLoader.load(server, classLoader, base);
            }
            default -> {
                if (line.startsWith("/")) {
                    server.dispatchCommand(player, line.substring(1));
                } else {
                    System.out.println(USAGE);
                }
            }
        }
    }

    private static int number(String word) {
        return Integer.parseInt(word);
    }

    /** Fires the event and tells whether it was cancelled. */
    private static boolean fire(Event event) {
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            System.out.println("(" + event.getClass().getSimpleName() + " cancelled)");
        }
        return event.isCancelled();
    }

    private static void printMessages() {
        for (String message : player.getMessages()) {
            System.out.println(message);
        }
        player.getMessages().clear();
    }

    private static String describe(ItemStack item) {
        if (item == null) {
            return "nothing";
        }
        String text = item.getType() + " x" + item.getAmount();
        ItemMeta meta = item.getItemMeta();
        if (meta != null && !meta.getDisplayName().isEmpty()) {
            text += " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"";
        }
        if (meta != null && meta.getLore() != null) {
            text += " lore [" + ChatColor.stripColor(String.join(" | ", meta.getLore())) + "]";
        }
        if (meta instanceof CompassMeta compass) {
            Location lodestone = compass.getLodestone();
            text += " lodestone " + (lodestone == null ? "none" : lodestone.getWorld().getName() + " "
                    + lodestone.getBlockX() + " " + lodestone.getBlockY() + " " + lodestone.getBlockZ());
            text += compass.isLodestoneTracked() ? ", tracked" : ", untracked";
        }
        return text;
    }
}
