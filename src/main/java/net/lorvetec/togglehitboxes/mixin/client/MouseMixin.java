/*
 * Forwards mouse-button presses to the same handler that keyboard presses use.
 */
package net.lorvetec.togglehitboxes.mixin.client;

import net.minecraft.class_11910;
import net.minecraft.class_312;
import net.minecraft.class_3675;
import net.lorvetec.togglehitboxes.client.ToggleHitboxKeybinds;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public final class MouseMixin {
    @Inject(method = "method_1601", at = @At("HEAD"))
    private void togglehitboxes$onMouseButton(long window, class_11910 input, int action, CallbackInfo ci) {
        // Only presses count; releases are ignored, as in KeyboardMixin.
        if (action == GLFW.GLFW_PRESS) {
            // Wraps the button number from the input as a class_3675 key value so handlePress can
            // treat mouse and keyboard bindings alike.
            ToggleHitboxKeybinds.handlePress(class_3675.class_307.field_1672.method_1447(input.comp_4801()));
        }
    }
}
