/* Stand-in for Minecraft's TextRenderer (intermediary class_327): every character is 6 px wide. */
package net.minecraft;

public class class_327 {
    public String method_27523(String text, int width) {
        return text.length() * 6 <= width ? text : text.substring(0, Math.max(0, width / 6));
    }
}
