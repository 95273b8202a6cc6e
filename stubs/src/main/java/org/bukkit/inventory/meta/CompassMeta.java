// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.inventory.meta;

import org.bukkit.Location;

public class CompassMeta extends ItemMeta {
    private Location lodestone;
    private boolean lodestoneTracked;

    public Location getLodestone() {
        return lodestone;
    }

    public void setLodestone(Location lodestone) {
        this.lodestone = lodestone;
    }

    /** Tracked, the compass points at a lodestone block at its lodestone, and there is none here. */
    public boolean isLodestoneTracked() {
        return lodestoneTracked;
    }

    public void setLodestoneTracked(boolean tracked) {
        lodestoneTracked = tracked;
    }
}
