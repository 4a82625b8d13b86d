/* Stand-in for Minecraft's ClickableWidget (intermediary class_339): the part widgets share. */
package net.minecraft;

public abstract class class_339 implements class_364, class_6379 {
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected int x;
    protected int y;
    protected int width;
    protected int height;

    protected class_339(int x, int y, int width, int height) {
        method_55444(width, height, x, y);
    }

    public void method_55444(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    /** Draws "[n: text]", n being the number the game gave this child, if any. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) {
            Integer number = context.numbers.get(this);
            String shown = (number == null ? "" : number + ": ") + shownText() + (field_22763 ? "" : " (inactive)");
            context.method_51439(class_310.method_1551().field_1772, class_2561.method_43470("[" + shown + "]"), x, y, -1, false);
        }
    }

    protected abstract String shownText();
}
