// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A player who starts with every permission. What it is sent is kept as readable lines, action
 * bar messages marked as such.
 */
public class Player implements HumanEntity {
    private final UUID uniqueId = UUID.randomUUID();
    private final Inventory inventory = new Inventory(InventoryType.PLAYER, 36, "Inventory");
    private final Set<String> deniedPermissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private Location location;
    private Inventory openInventory;
    private ItemStack cursor;
    private int heldSlot;

    public Player(Location location) {
        this.location = location;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInMainHand() {
        return inventory.getItem(heldSlot);
    }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }

    /** The inventory open above the player's own, or null. */
    public Inventory getOpenInventory() {
        // Returns the top inventory or null; Bukkit returns an InventoryView, which is the
        // player's own crafting view when nothing is open.
        return openInventory;
    }

    @Override
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    @Override
    public void closeInventory() {
        // Fires no InventoryCloseEvent, which Bukkit's closeInventory does.
        openInventory = null;
    }

    public boolean hasPermission(String node) {
        // Allows any node not denied; Bukkit follows plugin.yml defaults and operator status.
        return !deniedPermissions.contains(node);
    }

    public void setPermission(String node, boolean value) {
        if (value) {
            deniedPermissions.remove(node);
        } else {
            deniedPermissions.add(node);
        }
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(ChatColor.stripColor(message));
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            String text = BaseComponent.toPlainText(components);
            messages.add(type == ChatMessageType.ACTION_BAR ? "[action bar] " + text : text);
        }
    }
}
