/* Stand-in for Cloth Config's ConfigCategory: one tab's rows. */
package me.shedaniel.clothconfig2.api;

public interface ConfigCategory {
    @SuppressWarnings("rawtypes")
    ConfigCategory addEntry(AbstractConfigListEntry entry);
}
