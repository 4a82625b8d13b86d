/* Stand-in for Cloth Config's AbstractConfigListEntry: one row of a config screen's tab. */
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_6379;

public abstract class AbstractConfigListEntry<T> {
    private final class_2561 fieldName;
    private final List<String> searchTags = new ArrayList<>();

    /**
     * requiresRestart is dropped in this stub, unlike Cloth Config, which keeps it for
     * isRequiresRestart.
     */
    public AbstractConfigListEntry(class_2561 fieldName, boolean requiresRestart) {
        this.fieldName = fieldName;
    }

    /** Draws the row; the base draws nothing. */
    public void render(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta) {
    }

    public abstract List<? extends class_364> method_25396();

    public abstract List<? extends class_6379> narratables();

    public abstract T getValue();

    public abstract Optional<T> getDefaultValue();

    public boolean isEdited() {
        return false;
    }

    public class_2561 getFieldName() {
        return fieldName;
    }

    public int getPreferredTextColor() {
        return 0xFFFFFFFF;
    }

    public void appendSearchTags(Iterable<String> tags) {
        tags.forEach(searchTags::add);
    }

    public Optional<class_2561[]> getTooltip() {
        return Optional.empty();
    }

    /** Whether the search text stands in the label or a tag, case aside. */
    public boolean matchesSearch(String text) {
        String wanted = text.toLowerCase(Locale.ROOT);
        return fieldName.getString().toLowerCase(Locale.ROOT).contains(wanted)
                || searchTags.stream().anyMatch(tag -> tag.toLowerCase(Locale.ROOT).contains(wanted));
    }
}
