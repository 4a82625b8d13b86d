/*
 * Sets up two hooks on the entity-hitbox draw in class_12155, one at its start and one on two
 * line-building calls. The start hook runs the compatibility restore step and then cancels the
 * whole draw for entities the config says should not show a hitbox. It runs next to
 * EntityHitboxDebugRendererMixin's hook on the same method, which uses a different priority. The
 * two redirects drop the look-direction lines when showLookVector is off.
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

@Mixin(value = class_12155.class, priority = 100)
public final class EntityHitboxDebugRendererLateMixin {
    @Inject(method = "method_75432", at = @At("HEAD"), cancellable = true)
    private void togglehitboxes$restoreCombatHitboxesAndHideDisabled(class_1297 entity, float tickProgress, boolean inLocalServer, CallbackInfo ci) {
        // Called before the config check, so it runs even for entities whose draw is then
        // cancelled.
        CombatHitboxesCompat.afterDraw();
        // The config is fetched on each call, so a changed setting takes effect on the next drawn
        // entity.
        if (!ToggleHitboxesConfig.get().shouldRenderHitbox(entity)) {
            ci.cancel();
        }
    }

    /**
     * With require = 0 a missing target call is not an error: the redirect is simply skipped.
     */
    @Redirect(
            method = "method_75432",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_12180;method_75556(Lnet/minecraft/class_243;Lnet/minecraft/class_243;IF)Lnet/minecraft/class_12178;"),
            require = 0
    )
    private class_12178 togglehitboxes$hideCombatLookDirectionArrow(class_243 start, class_243 end, int color, float width) {
        // Returns null in place of the built line object when the look vector is hidden; otherwise
        // it delegates with the same arguments.
        return ToggleHitboxesConfig.get().showLookVector ? class_12180.method_75556(start, end, color, width) : null;
    }

    @Redirect(
            method = "method_75432",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_12180;method_75546(Lnet/minecraft/class_243;Lnet/minecraft/class_243;IF)Lnet/minecraft/class_12178;"),
            require = 0
    )
    private class_12178 togglehitboxes$hideCombatLookDirectionLine(class_243 start, class_243 end, int color, float width) {
        // Same rule as the arrow redirect above, for the other line-building call.
        return ToggleHitboxesConfig.get().showLookVector ? class_12180.method_75546(start, end, color, width) : null;
    }
}
