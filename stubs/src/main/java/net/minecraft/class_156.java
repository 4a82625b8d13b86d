/* Stand-in for Minecraft's Util (intermediary class_156). */
package net.minecraft;

import java.nio.file.Path;

public final class class_156 {
    private class_156() {
    }

    public static class_158 method_668() {
        return class_158.DESKTOP;
    }

    /** The operating system; the stand-in prints the folder it is asked to open. */
    public enum class_158 {
        DESKTOP;

        public void method_60932(Path path) {
            System.out.println("Opening folder " + path.toAbsolutePath());
        }
    }
}
