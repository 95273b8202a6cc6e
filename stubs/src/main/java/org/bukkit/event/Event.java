// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.event;

/** Every event here can be cancelled, which stops the server's own effect of it. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
