package net.minecraft.client;

import net.minecraft.client.input.MouseButtonEvent;

/** Stand-in for Minecraft's mouse handler, in GUI coordinates: clicks and the wheel go to the open screen. */
public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }

    public void onMove(double x, double y) {
        this.xpos = x;
        this.ypos = y;
    }

    public void onButton(double x, double y) {
        onMove(x, y);
        if (minecraft.screen != null) minecraft.screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
    }

    /** Without a screen, the wheel moves the hotbar selection, one slot a notch, upward to the left. */
    public void onScroll(long window, double horizontal, double vertical) {
        if (minecraft.screen != null) {
            minecraft.screen.mouseScrolled(xpos, ypos, horizontal, vertical);
        } else if (minecraft.player != null && vertical != 0) {
            minecraft.player.setSelectedSlot(Math.floorMod(minecraft.player.getSelectedSlot() - (int) Math.signum(vertical), 9));
        }
    }
}
