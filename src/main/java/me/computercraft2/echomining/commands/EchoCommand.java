/*
 * Handles the echo command: a player names an ore type or all, and the code scans every block
 * within a Manhattan radius of the player, reports the ores it found in chat and points the
 * player's echo compasses at the nearest match. onCommand parses the argument, checks permission
 * and cooldown, then calls doEcho and restarts the player's timer. doEcho scans and replies, then
 * calls setEchoCompassLoc if a match was found or resetEchoCompass if not, and always ends with
 * setCompassLoreTarget. The chosen ore and the nearest ore location are stored in the player's
 * PlayerData.
 */
package me.computercraft2.echomining.commands;

import java.util.List;
import java.util.logging.Logger;

import me.computercraft2.echomining.CustomItems;
import me.computercraft2.echomining.Main;
import me.computercraft2.echomining.PlayerData;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Executor for the echo command; the plugin instance supplies the logger and the per-player data.
 */
public class EchoCommand implements CommandExecutor {
    private final Main main; private final Logger logger;

    public EchoCommand(Main main) {
        this.main = main; logger = this.main.getLogger();
    }

    /**
     * Manhattan distance, the same metric the scan uses for its radius; for example (0,64,0) to
     * (1,62,3) gives 1+2+3 = 6.
     */
    public int blockDistance(int x1, int y1, int z1, int x2, int y2, int z2) {
        return Math.abs(x1 - x2) + Math.abs(y1 - y2) + Math.abs(z1 - z2);
    }

    /**
     * Null data counts as still cooling down, so callers never touch fields of a missing
     * PlayerData. The message in onCommand divides ECHO_COOLDOWN by 1000 to show it in seconds.
     */
    public boolean echoCooldownPassed(PlayerData data) {
        if (data != null && (Main.getCurrentTime() - data.echoTime) >= Main.ECHO_COOLDOWN) {
            return true;
        }
        return false;
    }

    /**
     * Points every compass whose display name matches the echo compass at the given block in the
     * player's world. Only the first match also writes the location to PlayerData.oreLoc.
     */
    public void setEchoCompassLoc(Player player, int x, int y, int z) {
        boolean setOreLoc = false;
        ItemStack[] items = player.getInventory().getContents();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.getDisplayName().equals(CustomItems.ECHO_COMPASS.getItemMeta().getDisplayName())) {
                    // The display name alone is not enough, because the cast to CompassMeta below
                    // needs a real compass item.
                    if (item.getType() == Material.COMPASS) {
                        CompassMeta cMeta = (CompassMeta) item.getItemMeta();
                        cMeta.setLodestone(new Location(player.getWorld(), x, y, z));
                        // With tracking off, the compass points at the stored location even though
                        // no lodestone block stands there.
                        cMeta.setLodestoneTracked(false);
                        item.setItemMeta(cMeta);
                        // The guard makes oreLoc be written once per call, even when the player
                        // carries several echo compasses.
                        if (!setOreLoc) {
                            PlayerData data = main.getPlayerData(player);
                            data.oreLoc = cMeta.getLodestone();
                            setOreLoc = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rewrites the third lore line of each echo compass to show the chosen ore; an empty ore name
     * stands for all ores and is shown as ALL.
     */
    public void setCompassLoreTarget(Player player, String ore) {
        ItemStack[] items = player.getInventory().getContents();
        if (ore == "") {
            ore = "ALL";
        }
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (CustomItems.compareItem(item, CustomItems.ECHO_COMPASS)) {
                ItemMeta meta = item.getItemMeta();
                List<String> lore = meta.getLore();
                // Index 2 is the third lore line, so the compass lore must have at least three
                // lines.
                lore.set(2, ChatColor.GRAY + "Current ore: " + ChatColor.BLUE + ore);
                meta.setLore(lore);
                item.setItemMeta(meta);
            }
        }
    }

    /**
     * Turns lodestone tracking back on for each echo compass, undoing the free-pointing target set
     * by setEchoCompassLoc. Returns whether at least one echo compass was found.
     */
    public boolean resetEchoCompass(Player player) {
        ItemStack[] items = player.getInventory().getContents();
        boolean hasCompass = false;
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (CustomItems.compareItem(item, CustomItems.ECHO_COMPASS)) {
                CompassMeta cMeta = (CompassMeta) item.getItemMeta();
                cMeta.setLodestoneTracked(true);
                item.setItemMeta(cMeta);
                hasCompass = true;
            }
        }
        return hasCompass;
    }

    /**
     * Scans the octahedron around the player, counts each ore type and keeps the nearest block of
     * the chosen type; an empty oreToBeFound means all types.
     */
    public void doEcho(Player player, String oreToBeFound) {
        // find the coordinates of the player
        int x = player.getLocation().getBlockX(); int y = player.getLocation().getBlockY(); int z = player.getLocation().getBlockZ();
        World world = player.getWorld();

        int radius = Main.ECHO_DISTANCE;
        int coalFound = 0, ironFound = 0, goldFound = 0, diamondFound = 0, 
            redstoneFound = 0, lapisFound = 0, copperFound = 0, emeraldFound = 0;

        int numOre = 0;
        int[] mLoc = {0, 0, 0};
        // Stays at MAX_VALUE until a matching ore is seen. Every scanned block lies within radius,
        // so minDistance <= radius later means a match was found.
        int minDistance = Integer.MAX_VALUE;

        // Each layer dy keeps a diamond of xz radius radius-|dy|, so every block has dx+dy+dz
        // within radius. With radius 2 the layers hold 1, 5, 13, 5 and 1 blocks, 25 in all.
        for(int dy = -radius; dy <= radius; dy += 1) {
            // radius left for the xz plane at this height
            int rx = radius - Math.abs(dy);
            for(int dx = -rx; dx <= rx; dx += 1) {
                int rz = rx - Math.abs(dx);
                for (int dz = -rz; dz <= rz; dz += 1) {
                    // coords of the block being checked
                    int i = x + dx; int j = y + dy; int k = z + dz;

                    Block block = world.getBlockAt(i, j, k);
                    int distance = blockDistance(x, y, z, i, j, k);
                    Material mat = block.getType();

                    // The per-type counters grow for every ore whatever the filter, while numOre
                    // and the nearest location use only the chosen type, or any type when
                    // oreToBeFound is empty.
                    boolean detectedOre = false;
                    if (mat == Material.COAL_ORE || mat == Material.DEEPSLATE_COAL_ORE) {
                        coalFound += 1;
                        if (oreToBeFound == "Coal" || oreToBeFound == "") {
                            numOre += 1;
                            // The strict comparison keeps the first block found at a tied
                            // distance, so lower layers, which the loop visits first, win ties.
                            if (distance < minDistance) {
                                minDistance = distance;
                                mLoc[0] = i;
                                mLoc[1] = j;
                                mLoc[2] = k;
                            }
                        }
                    }
                    else if (mat == Material.IRON_ORE || mat == Material.DEEPSLATE_IRON_ORE) {
                        ironFound += 1;
                        if (oreToBeFound == "Iron" || oreToBeFound == "") {
                            numOre += 1;
                            if (distance < minDistance) {
                                minDistance = distance;
                                mLoc[0] = i;
                                mLoc[1] = j;
                                mLoc[2] = k;
                            }
                        }
                    }
                    else if (mat == Material.GOLD_ORE || mat == Material.DEEPSLATE_GOLD_ORE) {
                        goldFound += 1;
                        if (oreToBeFound == "Gold" || oreToBeFound == "") {
                            numOre += 1;
                            if (distance < minDistance) {
                                minDistance = distance;
                                mLoc[0] = i;
                                mLoc[1] = j;
                                mLoc[2] = k;
                            }
                        }
                    }
                    else if (mat == Material.DIAMOND_ORE || mat == Material.DEEPSLATE_DIAMOND_ORE) {
                        diamondFound += 1;
                        if (oreToBeFound == "Diamond" || oreToBeFound == "") {
                            numOre += 1;
                            if (distance < minDistance) {
                                minDistance = distance;
                                mLoc[0] = i;
                                mLoc[1] = j;
                                mLoc[2] = k;
                            }
                        }
                    }
                    else if (mat == Material.REDSTONE_ORE || mat == Material.DEEPSLATE_REDSTONE_ORE) {
                        redstoneFound += 1;
                        if (oreToBeFound == "Redstone" || oreToBeFound == "") {
                            numOre += 1;
                            if (distance < minDistance) {
                                minDistance = distance;
                                mLoc[0] = i;
                                mLoc[1] = j;
                                mLoc[2] = k;
                            }
                        }
                    }
                    else if (mat == Material.LAPIS_ORE || mat == Material.DEEPSLATE_LAPIS_ORE) {
                        lapisFound += 1;
                        if (oreToBeFound == "Lapis" || oreToBeFound == "") {
                            numOre += 1;
                            if (distance < minDistance) {
                                minDistance = distance;
                                mLoc[0] = i;
                                mLoc[1] = j;
                                mLoc[2] = k;
                            }
                        }
                    }
                    else if (mat == Material.COPPER_ORE || mat == Material.DEEPSLATE_COPPER_ORE) {
                        copperFound += 1;
                        if (oreToBeFound == "Copper" || oreToBeFound == "") {
                            numOre += 1;
                            if (distance < minDistance) {
                                minDistance = distance;
                                mLoc[0] = i;
                                mLoc[1] = j;
                                mLoc[2] = k;
                            }
                        }
                    }
                    else if (mat == Material.EMERALD_ORE || mat == Material.DEEPSLATE_EMERALD_ORE) {
                        emeraldFound += 1;
                        if (oreToBeFound == "Emerald" || oreToBeFound == "") {
                            numOre += 1;
                            if (distance < minDistance) {
                                minDistance = distance;
                                mLoc[0] = i;
                                mLoc[1] = j;
                                mLoc[2] = k;
                            }
                        }
                    }
                }
            }
        }
        // The reply is built in pieces: type counts are prefixed only when Main.PRINT_NUM_ORES is
        // set, and the all-ores form ends each type with a comma and a space.
        String reply = "ECHO found ";
        boolean appended = false;
        if (oreToBeFound == "") {
            if (coalFound > 0) {
                if (Main.PRINT_NUM_ORES) {
                    reply += Integer.toString(coalFound) + " ";
                }
                reply += "coal, ";
                appended = true;
            }
            if (ironFound > 0) {
                if (Main.PRINT_NUM_ORES) {
                    reply += Integer.toString(ironFound) + " ";
                }
                reply += "iron, ";
                appended = true;
            }
            if (goldFound > 0) {
                if (Main.PRINT_NUM_ORES) {
                    reply += Integer.toString(goldFound) + " ";
                }
                reply += "gold, ";
                appended = true;
            }
            if (diamondFound > 0) {
                if (Main.PRINT_NUM_ORES) {
                    reply += Integer.toString(diamondFound) + " ";
                }
                reply += "diamond, ";
                appended = true;
            }
            if (redstoneFound > 0) {
                if (Main.PRINT_NUM_ORES) {
                    reply += Integer.toString(redstoneFound) + " ";
                }
                reply += "redstone, ";
                appended = true;
            }
            if (lapisFound > 0) {
                if (Main.PRINT_NUM_ORES) {
                    reply += Integer.toString(lapisFound) + " ";
                }
                reply += "lapis lazuli, ";
                appended = true;
            }
            if (copperFound > 0) {
                if (Main.PRINT_NUM_ORES) {
                    reply += Integer.toString(copperFound) + " ";
                }
                reply += "copper, ";
                appended = true;
            }
            if (emeraldFound > 0) {
                if (Main.PRINT_NUM_ORES) {
                    reply += Integer.toString(emeraldFound) + " ";
                }
                reply += "emerald, ";
                appended = true;
            }
        }
        else {
            // A single type uses the combined numOre count and the capitalised name, for example
            // ECHO found 2 Iron.
            if (numOre > 0) {
                if (Main.PRINT_NUM_ORES) {
                    reply += Integer.toString(numOre) + " ";
                }
                reply += oreToBeFound;
                appended = true;
            }
        }
        if (appended) {
            if (oreToBeFound == "") {
                // Only the all-ores form has a trailing comma. For example, ECHO found 3 coal, 1
                // iron, followed by a comma and space becomes ECHO found 3 coal, 1 iron.
                reply = reply.substring(0, reply.length() - 2); // removing comma
            }
            player.sendMessage(ChatColor.GREEN + reply);
        }
        else {
            // When nothing matched, the reply reads ECHO found nothing in red.
            player.sendMessage(ChatColor.RED + reply + "nothing");
        }
        // True only when some matching ore was found, as every scanned block lies within radius;
        // otherwise the compasses go back to their tracked state.
        if (minDistance <= radius) {
            setEchoCompassLoc(player, mLoc[0], mLoc[1], mLoc[2]);
        }
        else {
            resetEchoCompass(player);
        }
        // The lore is updated after every echo, whether or not an ore was found.
        setCompassLoreTarget(player, oreToBeFound);
    }

    /**
     * Sent by a non-player, the command only logs a line. It always returns true, so Bukkit never
     * prints the command's usage text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            String oreToBeFound = "";
            boolean wrongArgs = false;
            // No argument means all ores. Matching ignores case, and each choice maps to the exact
            // capitalised name that doEcho tests.
            if (args != null && args.length > 0) {
                if (args[0].equalsIgnoreCase("all")) {
                    oreToBeFound = "";
                }
                else if (args[0].equalsIgnoreCase("coal")) {
                    oreToBeFound = "Coal";
                }
                else if (args[0].equalsIgnoreCase("iron")) {
                    oreToBeFound = "Iron";
                }
                else if (args[0].equalsIgnoreCase("gold")) {
                    oreToBeFound = "Gold";
                }
                else if (args[0].equalsIgnoreCase("diamond")) {
                    oreToBeFound = "Diamond";
                }
                else if (args[0].equalsIgnoreCase("redstone")) {
                    oreToBeFound = "Redstone";
                }
                else if (args[0].equalsIgnoreCase("lapis") || args[0].equalsIgnoreCase("lapis_lazuli")) {
                    oreToBeFound = "Lapis";
                }
                else if (args[0].equalsIgnoreCase("copper")) {
                    oreToBeFound = "Copper";
                }
                else if (args[0].equalsIgnoreCase("emerald")) {
                    oreToBeFound = "Emerald";
                }
                else {
                    wrongArgs = true;
                    player.sendMessage(ChatColor.RED + "Invalid ore type. Valid: all, coal, iron, gold, diamond, redstone, lapis, copper, emerald");
                }
            }
            // An invalid argument has already produced its message, so no permission or cooldown
            // check follows.
            if (!wrongArgs) {
                if (player.hasPermission("echomining.echo")) {
                    PlayerData data = main.getPlayerData(player);
                    if (echoCooldownPassed(data)) {
                        // The chosen ore is stored before the scan, and the timer restarts only
                        // after doEcho finishes, so a refused or failed call leaves the cooldown
                        // unchanged.
                        data.currentOre = oreToBeFound;
                        doEcho(player, oreToBeFound);
                        data.setEchoTimer();
                    }
                    else {
                        player.sendMessage(ChatColor.RED + "You must wait " + (Main.ECHO_COOLDOWN / 1000) + " seconds to use this command.");
                    }
                }
                else {
                    player.sendMessage(ChatColor.RED + "You don't the permission to use this command");
                }
            }
        }
        else {
            logger.info("You must call this command as a player");
        }
        return true;
    }
}
