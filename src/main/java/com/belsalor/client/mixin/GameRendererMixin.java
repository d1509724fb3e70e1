/*
 * Injects at each return of GameRenderer's getFov and swaps the computed field of view for what
 * ZoomController.apply makes of it, so every caller reads the zoomed value.
 */
package com.belsalor.client.mixin;

import com.belsalor.client.feature.ZoomController;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Passes the world's field of view through the zoom.
 */
@Mixin(value = GameRenderer.class, remap = false)
public abstract class GameRendererMixin {
    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true, remap = false)
    private void notlag$zoom(CallbackInfoReturnable<Float> cir) {
        // getReturnValueF reads the float unboxed; setReturnValue cancels the call, which Mixin
        // allows only because the injection is marked cancellable.
        cir.setReturnValue(ZoomController.apply(cir.getReturnValueF()));
    }
}
