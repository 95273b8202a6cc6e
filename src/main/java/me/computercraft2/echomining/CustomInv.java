/*
 * Builds one shared nine-slot chest menu titled "Select Ore" that offers the compass ore choices:
 * an "All" entry followed by eight ores. It also provides helpers that make named menu items and
 * open a menu for a player. Init must run before the menu is shown, because the field stays null
 * until then.
 */
package me.computercraft2.echomining;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomInv {

    public static Inventory compassOreSelection;

    public static void Init() {
        compassOreSelection = Bukkit.createInventory(null, 9, "Select Ore");

        // addItem puts each entry in the first free slot, so the call order fixes the layout:
        // "All" lands in slot 0 and lapis in slot 8, which fills all nine slots exactly.
        compassOreSelection.addItem(createGuiItem(Material.TOTEM_OF_UNDYING, "All", "Detect all ores with compass"));
        compassOreSelection.addItem(createGuiItem(Material.COAL_ORE, "Coal", "Detect coal ore with compass"));
        compassOreSelection.addItem(createGuiItem(Material.COPPER_ORE, "Copper", "Detect copper ore with compass"));
        compassOreSelection.addItem(createGuiItem(Material.IRON_ORE, "Iron", "Detect iron ore with compass"));
        compassOreSelection.addItem(createGuiItem(Material.GOLD_ORE, "Gold", "Detect gold ore with compass"));
        compassOreSelection.addItem(createGuiItem(Material.DIAMOND_ORE, "Diamond", "Detect diamond ore with compass"));
        compassOreSelection.addItem(createGuiItem(Material.EMERALD_ORE, "Emerald", "Detect emerald ore with compass"));
        compassOreSelection.addItem(createGuiItem(Material.REDSTONE_ORE, "Redstone", "Detect redstone ore with compass"));
        compassOreSelection.addItem(createGuiItem(Material.LAPIS_ORE, "Lapis Lazuli", "Detect lapis lazuli ore with compass"));
    }

    public static ItemStack createGuiItem(final Material material, final String name, final String ...lore) {
        final ItemStack item = new ItemStack(material, 1);
        final ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);

        // With no lore arguments the varargs array is empty, and the item keeps its default lore.
        if (lore.length > 0) {
            meta.setLore(Arrays.asList(lore));
        }
        item.setItemMeta(meta);

        return item;
    }

    public static void openInventory(final Inventory inv, final HumanEntity ent) {
        ent.openInventory(inv);
    }
}
