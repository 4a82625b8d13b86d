/*
 * Hooks the same entity-hitbox draw as EntityHitboxDebugRendererLateMixin. At the start of the
 * draw it hands the entity to the compatibility layer, and it filters one colour-coded arrow call.
 * Unlike the late mixin's redirects, this one uses the default require, so the target call must
 * exist.
 */
package net.lorvetec.togglehitboxes.mixin.client;

import net.minecraft.class_12155;
import net.minecraft.class_12178;
import net.minecraft.class_12180;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.lorvetec.togglehitboxes.client.CombatHitboxesCompat;
import net.lorvetec.togglehitboxes.config.ToggleHitboxesConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_12155.class, priority = 2000)
public final class EntityHitboxDebugRendererMixin {
    @Inject(method = "method_75432", at = @At("HEAD"), cancellable = true)
    private void togglehitboxes$suppressCombatHitboxes(class_1297 entity, float tickProgress, boolean inLocalServer, CallbackInfo ci) {
        // Does not cancel anything: it only informs the compatibility layer which entity is about
        // to be drawn.
        CombatHitboxesCompat.beforeDraw(entity);
    }

    /**
     * Only the three-argument arrow overload is matched here.
     */
    @Redirect(
            method = "method_75432",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_12180;method_75555(Lnet/minecraft/class_243;Lnet/minecraft/class_243;I)Lnet/minecraft/class_12178;")
    )
    private class_12178 togglehitboxes$hideLookDirectionArrow(class_243 start, class_243 end, int color) {
        // -16776961 is opaque blue (0xFF0000FF), the look-direction arrow's colour
        return color == -16776961 && !ToggleHitboxesConfig.get().showLookVector
                ? null
                : class_12180.method_75555(start, end, color);
    }
}
