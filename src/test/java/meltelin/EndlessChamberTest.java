/*
 * Drives the registered item end to end through the stub game. start() runs the mod's entrypoints
 * through ModLoader once. Each test then puts a stack in a hand of a stub player on a stub server
 * world (border centre 50, size 1000), calls the item's use and the player's tick, and checks
 * blocks, positions, the stack's custom data tag and the messages the player kept. The item is
 * looked up once and shared by all tests. World, player and corner are new for every test, because
 * JUnit makes a new instance per test method.
 */
package meltelin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Set;

import meltelin.item.EndlessChamberItem;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.ModLoader;
import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Runs through fabric.mod.json, the real Mixin library and the mod's classes, as the game joins them.
class EndlessChamberTest {
    /**
     * Kept as a pair of text and overlay flag, the form class_1657 records messages in, so a test
     * can count how often the chamber was created.
     */
    private static final Map.Entry<String, Boolean> CREATED = Map.entry("Your Pocket Dimension has been created!", false);
    /**
     * Static because start() runs once for the class; a null lookup would fail the first test's
     * instance check.
     */
    private static class_1792 item;
    private final class_3218 world = new class_3218(50, 1000);
    private final class_3222 player = new class_3222(world, 10.5, 64, -3.5);
    /**
     * The corner the tests expect with border centre 50; Example, with centre 0, probes
     * 400,200,400, so both sit 400 past the centre on x and z.
     */
    private final class_2338 corner = new class_2338(450, 200, 450);

    @BeforeAll
    static void start() throws Exception {
        ModLoader.start();
        item = class_7923.field_41178.get(class_2960.method_60655(EndlessChamber.MOD_ID, "meltelin"));
    }

    private static class_1799 stack(class_2487 tag) {
        class_1799 stack = new class_1799(item);
        if (tag != null) {
            // The stub's method_57456 copies the tag, so changing tag after this does not reach
            // the stack.
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
        }
        return stack;
    }

    private class_1799 hold(class_1657 holder, class_2487 tag) {
        class_1799 stack = stack(tag);
        // Returns the very stack put in the hand, so a test can read what the item wrote into it.
        holder.setStackInHand(class_1268.field_5808, stack);
        return stack;
    }

    private void use(class_3222 user) {
        assertEquals(class_1269.field_5812, item.method_7836(user.method_51469(), user, class_1268.field_5808));
    }

    private static void assertAt(class_1657 who, double x, double y, double z) {
        // Callers' int literals widen to double, so List.equals compares exact Double values; 475
        // must come back as exactly 475.0.
        assertEquals(List.of(x, y, z), List.of(who.method_23317(), who.method_23318(), who.method_23321()));
    }

    private static class_2487 inChamber(boolean in) {
        // Only InChamber is set, with no Return keys.
        class_2487 tag = new class_2487();
        tag.method_10556("InChamber", in);
        return tag;
    }

    private void moveTo(double x, double y, double z) {
        player.method_48105(world, x, y, z, Set.of(), 0, 0, false);
    }

    @Test
    void initializerRegistersTheItemAndFillsTheTab() {
        assertInstanceOf(EndlessChamberItem.class, item);
        assertEquals(1, item.maxCount());
        assertEquals(List.of(item), ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).build());
    }

    @Test
    void firstUseBuildsTheCubeAndEntersIt() {
        class_1799 stack = hold(player, null);
        use(player);
        // The stub world gives null for positions never set, so each of these, the air one too,
        // must have been written by the item.
        assertEquals("barrier", world.method_8320(corner).block());
        assertEquals("barrier", world.method_8320(corner.method_10069(49, 20, 10)).block());
        assertEquals("air", world.method_8320(corner.method_10069(1, 1, 1)).block());
        for (class_2338 light : List.of(corner.method_10069(25, 45, 25), corner.method_10069(15, 35, 15),
                corner.method_10069(35, 35, 35))) {
            assertEquals("glowstone", world.method_8320(light).block());
        }
        // 475,225,475 is the corner plus 25 on each axis.
        assertAt(player, 475, 225, 475);
        assertTrue(stack.method_57353().method_58694(class_9334.field_49628).method_57463().method_10577("InChamber").get());
        assertEquals(List.of(CREATED, Map.entry("Welcome to your Pocket Dimension!", false)), player.messages);
    }

    @Test
    void secondUseReturnsThePlayer() {
        hold(player, null);
        use(player);
        use(player);
        assertAt(player, 10.5, 64, -3.5);
        assertFalse(EndlessChamberItem.isPlayerInPocketDimension(player));
        assertEquals(Map.entry("Returned to the world!", false), player.messages.get(2));
    }

    @Test
    void tickPullsAPlayerWhoLeftBackToTheCentre() {
        hold(player, null);
        use(player);
        // 449 is one block short of the corner's x of 450.
        moveTo(449, 225, 475);
        // The stub tick is empty, so the pull back can only come from the mod's code injected into
        // it; its warning carries overlay true.
        player.method_5773();
        assertAt(player, 475, 225, 475);
        assertEquals(Map.entry("You cannot leave your Pocket Dimension!", true), player.messages.get(2));
    }

    @Test
    void clientUseChangesNothing() {
        class_1937 client = new class_1937(true, 50, 1000);
        class_1657 user = new class_1657(client, 1, 2, 3);
        class_1799 stack = hold(user, null);
        // A world made with client true; the item still answers field_5812 but must leave
        // position, stack, messages and sounds alone.
        assertEquals(class_1269.field_5812, item.method_7836(client, user, class_1268.field_5808));
        assertAt(user, 1, 2, 3);
        assertNull(stack.method_57353().method_58694(class_9334.field_49628));
        assertTrue(user.messages.isEmpty() && client.sounds.isEmpty());
    }

    @Test
    void reEntryAndOtherPlayersKeepTheChamber() {
        hold(player, null);
        use(player);
        // Glowstone placed inside before leaving and re-entering; finding it later shows neither
        // re-entry nor the other player's use rebuilt the cube.
        world.method_8501(corner.method_10069(5, 1, 5), class_2246.field_10171.method_9564());
        use(player);
        use(player);
        class_3222 other = new class_3222(world, 1, 2, 3);
        hold(other, null);
        use(other);
        // The second player is expected 50 lower on z than the first, while the first stays where
        // it was.
        assertAt(other, 475, 225, 425);
        assertEquals("glowstone", world.method_8320(corner.method_10069(5, 1, 5)).block());
        assertAt(player, 475, 225, 475);
        // CREATED appears once across both players and three uses.
        assertEquals(1, player.messages.stream().filter(CREATED::equals).count());
    }

    @Test
    void returnWithNoRecordedPlaceTakesTheStacksOrTheDefault() {
        class_2487 saved = inChamber(true);
        saved.method_10549("ReturnX", 7.0);
        saved.method_10549("ReturnY", 70.0);
        saved.method_10549("ReturnZ", 8.0);
        // A stack claiming the player is inside with stored return coordinates, though this player
        // never entered through the item.
        hold(player, saved);
        use(player);
        assertAt(player, 7, 70, 8);

        class_3222 other = new class_3222(world, 1, 2, 3);
        hold(other, inChamber(true));
        use(other);
        // With InChamber alone the return falls back to 0,100,0.
        assertAt(other, 0, 100, 0);
    }

    @Test
    void tickLeavesAPlayerInsideOrNotInTheChamber() {
        hold(player, null);
        use(player);
        // x on the corner's own 450, with y and z 50 past it, still counts as inside, so the tick
        // leaves the player there.
        moveTo(450, 250, 500);
        player.method_5773();
        assertAt(player, 450, 250, 500);

        use(player);
        player.method_5773();
        assertAt(player, 10.5, 64, -3.5);
        // Created, welcome and returned only: the tick after returning added no warning.
        assertEquals(3, player.messages.size());
    }

    @Test
    void queriesAnswerForAnyHandOrSlot() {
        class_1799 stack = stack(inChamber(true));
        // The stack goes in hand field_5810, not the one hold uses, and further down in inventory
        // slot 20.
        player.setStackInHand(class_1268.field_5810, stack);
        assertTrue(EndlessChamberItem.isPlayerInPocketDimension(player));

        class_3222 other = new class_3222(world, 1, 2, 3);
        other.method_31548().setStack(20, stack);
        assertTrue(EndlessChamberItem.isPlayerInPocketDimension(other));
        // Each stub player has a random UUID; one that never used the item has no recorded
        // chamber, even though a stack says it is inside.
        assertNull(EndlessChamberItem.getPlayerChamberPosition(other.method_5667()));

        hold(other, null);
        use(other);
        // After a use, the chamber recorded for that UUID is the corner itself.
        assertEquals(corner, EndlessChamberItem.getPlayerChamberPosition(other.method_5667()));
    }
}
