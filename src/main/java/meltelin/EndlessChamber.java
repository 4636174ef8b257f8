/*
 * Registers one item when the mod starts and adds it to a creative tab listing. onInitialize
 * builds the item's registry key from MOD_ID and a path, then passes a settings object and a
 * factory to registerItem. It keeps the registered item in a static field and registers a listener
 * that inserts that stored item into the tab's entries.
 */
package meltelin;

import meltelin.item.EndlessChamberItem;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EndlessChamber implements ModInitializer {
    public static final String MOD_ID = "endless-chamber-vvmn4h32";

    // This logger is used to write text to the console and the log file.
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Null until onInitialize runs. The tab listener reads this field later, so it must be
     * assigned before the tab's entries are built.
     */
    public static class_1792 EndlessChamber_ITEM;

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Endless Chamber Mod!");

        //Create Endless Chamber item
        class_2960 itemId = class_2960.method_60655(MOD_ID, "meltelin");
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);

        EndlessChamber_ITEM = registerItem(
                itemKey,
                settings -> new EndlessChamberItem(settings.method_7889(1)),
                new class_1792.class_1793().method_63686(itemKey).method_7889(1)
        );

        // Add item to the creative tab
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
            entries.method_45421(EndlessChamber_ITEM);
        });
    }

    private static <T extends class_1792> T registerItem(class_5321<class_1792> key,
                                                      Function<class_1792.class_1793, T> factory,
                                                      class_1792.class_1793 settings) {
        // The key goes onto the settings before the factory runs, so the item is constructed with
        // its id already set.
        class_1792.class_1793 idSettings = settings.method_63686(key);
        T item = factory.apply(idSettings);
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }
}
