/*
 * Forwards keyboard presses to ToggleHitboxKeybinds at the start of the game's key handler.
 */
package net.lorvetec.togglehitboxes.mixin.client;

import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_3675;
import net.lorvetec.togglehitboxes.client.ToggleHitboxKeybinds;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public final class KeyboardMixin {
    @Inject(method = "method_1466", at = @At("HEAD"))
    private void togglehitboxes$onKey(long window, int action, class_11908 input, CallbackInfo ci) {
        // Release and repeat actions are ignored, so holding a key triggers the handler once.
        if (action == GLFW.GLFW_PRESS) {
            // The injection is not cancellable, so the game still processes the same key normally.
            ToggleHitboxKeybinds.handlePress(class_3675.method_15985(input));
        }
    }
}
