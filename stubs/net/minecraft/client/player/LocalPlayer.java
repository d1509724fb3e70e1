package net.minecraft.client.player;

/** Stand-in for the client's player: only its hotbar selection. */
public class LocalPlayer {
    private int selectedSlot;

    public int getSelectedSlot() {
        return selectedSlot;
    }

    public void setSelectedSlot(int selectedSlot) {
        this.selectedSlot = selectedSlot;
    }
}
