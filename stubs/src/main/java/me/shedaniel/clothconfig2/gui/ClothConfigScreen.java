/*
 * Stand-in for Cloth Config's built screen: one tab per category in creation order, the first one
 * open; the open tab's rows that the search keeps are drawn 24 px apart, each with its tooltip to
 * its right. Escape runs the saving runnable and shows the parent again.
 */
package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.entries.KeyCodeEntry;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_3675;
import net.minecraft.class_437;

public final class ClothConfigScreen extends class_437 {
    private final Builder builder;
    private int tab;
    private String search = "";

    private ClothConfigScreen(Builder builder) {
        this.builder = builder;
    }

    public List<String> tabs() {
        return new ArrayList<>(builder.categories.keySet());
    }

    public void selectTab(int index) {
        tab = index;
    }

    public void search(String text) {
        search = text;
    }

    public List<AbstractConfigListEntry<?>> shownEntries() {
        return builder.categories.values().stream().skip(tab).findFirst().orElseThrow().entries.stream()
                .filter(entry -> entry.matchesSearch(search))
                .toList();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_310 client = class_310.method_1551();
        context.method_51439(client.field_1772, builder.title, 0, 4, -1, false);
        List<String> tabs = tabs();
        for (int i = 0; i < tabs.size(); i++) {
            String shown = "<" + (i + 1) + ": " + tabs.get(i) + ">" + (i == tab ? "*" : "");
            context.method_51439(client.field_1772, class_2561.method_43470(shown), 200 + i * 100, 4, -1, false);
        }
        context.method_51439(client.field_1772, class_2561.method_43470("Search: " + search), 0, 28, -1, false);
        int y = 48;
        List<AbstractConfigListEntry<?>> entries = shownEntries();
        for (int index = 0; index < entries.size(); index++, y += 24) {
            AbstractConfigListEntry<?> entry = entries.get(index);
            entry.render(context, index, y, 0, 400, 24, mouseX, mouseY, false, delta);
            int line = y + 6;
            for (class_2561 tooltip : entry.getTooltip().orElse(new class_2561[0])) {
                context.method_51439(client.field_1772, class_2561.method_43470("- " + tooltip.getString()), 600, line++, -1, false);
            }
        }
    }

    @Override
    public List<? extends class_364> method_25396() {
        return shownEntries().stream().flatMap(entry -> entry.method_25396().stream()).toList();
    }

    /** A key row that waits takes the key; otherwise Escape closes the screen. */
    @Override
    public void keyPressed(class_3675.class_306 key) {
        for (AbstractConfigListEntry<?> entry : shownEntries()) {
            if (entry instanceof KeyCodeEntry keyEntry && keyEntry.isWaiting()) {
                keyEntry.keyPressed(key);
                return;
            }
        }
        if (key.method_1441().equals("key.keyboard.escape")) {
            builder.savingRunnable.run();
            class_310.method_1551().method_1507(builder.parent);
        }
    }

    public static final class Builder implements ConfigBuilder {
        private final Map<String, Category> categories = new LinkedHashMap<>();
        private class_437 parent;
        private class_2561 title = class_2561.method_43473();
        private Runnable savingRunnable = () -> { };

        @Override
        public ConfigBuilder setParentScreen(class_437 parent) {
            this.parent = parent;
            return this;
        }

        @Override
        public ConfigBuilder setTitle(class_2561 title) {
            this.title = title;
            return this;
        }

        @Override
        public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
            this.savingRunnable = savingRunnable;
            return this;
        }

        /**
         * confirmSave is ignored in this stub, unlike Cloth Config, whose screen honours it when
         * leaving.
         */
        @Override
        public ConfigBuilder setDoesConfirmSave(boolean confirmSave) {
            return this;
        }

        /**
         * Smooth scrolling is ignored here, and this stub's rows never scroll, unlike Cloth
         * Config's scrolling list.
         */
        @Override
        public ConfigBuilder setShouldListSmoothScroll(boolean smoothScroll) {
            return this;
        }

        @Override
        public ConfigCategory getOrCreateCategory(class_2561 name) {
            return categories.computeIfAbsent(name.getString(), ignored -> new Category());
        }

        @Override
        public class_437 build() {
            return new ClothConfigScreen(this);
        }
    }

    private static final class Category implements ConfigCategory {
        private final List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

        @Override
        @SuppressWarnings("rawtypes")
        public ConfigCategory addEntry(AbstractConfigListEntry entry) {
            entries.add(entry);
            return this;
        }
    }
}
