package net.minecraft.client;

/** Stand-in for Minecraft's framerate limit tracker: it keeps the limit that is in force. */
public class FramerateLimitTracker {
    private int framerateLimit;

    public FramerateLimitTracker(int framerateLimit) {
        this.framerateLimit = framerateLimit;
    }

    public void setFramerateLimit(int framerateLimit) {
        this.framerateLimit = framerateLimit;
    }

    public int getFramerateLimit() {
        return framerateLimit;
    }
}
