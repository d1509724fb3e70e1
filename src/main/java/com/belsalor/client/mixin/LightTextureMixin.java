package com.belsalor.client.mixin;

import com.belsalor.client.ILagClient;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.renderer.LightTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Fullbright: the lightmap reads a gamma far past the Brightness slider's 100%, so it is fully lit.
 */
@Mixin(value = LightTexture.class, remap = false)
public abstract class LightTextureMixin {
    @Redirect(method = "updateLightTexture", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/OptionInstance;get()Ljava/lang/Object;", remap = false), remap = false)
    private Object notlag$gamma(OptionInstance<Double> gamma) {
        return ILagClient.fullbrightEnabled ? 16.0 : gamma.get();
    }
}
