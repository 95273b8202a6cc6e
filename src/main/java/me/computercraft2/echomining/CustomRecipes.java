/*
 * Registers a shaped recipe that crafts the Echo Compass from a compass ringed by four redstone.
 * It reads CustomItems.ECHO_COMPASS, so CustomItems.Init must run first.
 */
package me.computercraft2.echomining;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ShapedRecipe;

public class CustomRecipes {

    public static ShapedRecipe echoCompassRecipe;

    public static void Init(Server server) {
        echoCompassRecipe = new ShapedRecipe(CustomItems.ECHO_COMPASS);
        echoCompassRecipe.shape(" r ", "rcr", " r ");
        echoCompassRecipe.setIngredient('r', Material.REDSTONE);
        echoCompassRecipe.setIngredient('c', Material.COMPASS);
        server.addRecipe(echoCompassRecipe);
    }
}
