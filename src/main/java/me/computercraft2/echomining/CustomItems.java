/*
 * Builds the Echo Compass item once at startup, compares item stacks by material and display name,
 * and turns a compass's lodestone-tracked flag back on.
 */
package me.computercraft2.echomining;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;

public class CustomItems {

    /**
     * Null until Init runs; CustomRecipes reads it, so Init must come first.
     */
    public static ItemStack ECHO_COMPASS;

    public static void Init() {
        ECHO_COMPASS = createEchoCompass();
    }

    public static ItemStack createEchoCompass() {
        ItemStack echoCompass = new ItemStack(Material.COMPASS, 1);

        CompassMeta cMeta = (CompassMeta) echoCompass.getItemMeta();
        cMeta.setLodestoneTracked(false);
        cMeta.setDisplayName(ChatColor.AQUA + "Echo Compass");
        List<String> lore = new ArrayList<>(2);
        lore.add(ChatColor.GRAY + "Points you to the nearest ore");
        lore.add(ChatColor.GRAY + "Use /echo or right click on this compass to find ores");
        // The third lore line starts with no ore name after the label.
        lore.add(ChatColor.GRAY + "Current ore: ");
        cMeta.setLore(lore);
        echoCompass.setItemMeta(cMeta);

        return echoCompass;
    }

    /**
     * True only when both stacks and both metas exist, the materials match and the display names
     * are equal; lore and other meta are never compared.
     */
    public static boolean compareItem(ItemStack item1, ItemStack item2) {
        if (item1 != null && item2 != null && item1.getType() == item2.getType() &&
                item1.getItemMeta() != null && item2.getItemMeta() != null &&
                item1.getItemMeta().getDisplayName().equals(item2.getItemMeta().getDisplayName())) return true;
        return false;
    }

    /**
     * Changes only the tracked flag, which createEchoCompass sets to false; the display name and
     * lore stay as they are.
     */
    public static void resetEchoCompass(ItemStack compass) {
        CompassMeta cMeta = (CompassMeta) compass.getItemMeta();
        cMeta.setLodestoneTracked(true);
        compass.setItemMeta(cMeta);
    }
}
