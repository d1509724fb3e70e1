package net.minecraft.client;

/** Stand-in for Minecraft's frame timing; the stand-in game draws whole ticks only. */
public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() {
    };
}
