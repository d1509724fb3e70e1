package com.belsalor.client.mixin;

import com.belsalor.client.feature.ZoomController;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While zoom is active the wheel changes the zoom strength, and the vanilla handling is skipped.
 */
@Mixin(value = MouseHandler.class, remap = false)
public abstract class MouseHandlerMixin {
    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true, remap = false)
    private void notlag$zoomScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        if (ZoomController.onMouseScroll(vertical)) {
            ci.cancel();
        }
    }
}
