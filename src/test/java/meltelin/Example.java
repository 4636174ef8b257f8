/*
 * Runs the tests' flow but prints instead of asserting. show prints the player's messages,
 * position and the world's sounds, then clears both lists, so each line holds only what its own
 * step produced.
 */
package meltelin;

import java.util.Set;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.ModLoader;
import net.minecraft.*;

// Plays the host's part: loads the mod, builds its creative tab and uses the item, printing what
// comes back after each step.
public class Example {
    public static void main(String[] args) throws Exception {
        ModLoader.start();
        System.out.println("Tab: " + ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).build());
        class_1792 item = class_7923.field_41178.get(class_2960.method_60655(EndlessChamber.MOD_ID, "meltelin"));
        // Border centre 0 here, so the corner probed below is 400,200,400, where the tests, with
        // centre 50, expect 450,200,450.
        class_3218 world = new class_3218(0, 1000);
        class_3222 player = new class_3222(world, 10.5, 64, -3.5);
        player.setStackInHand(class_1268.field_5808, new class_1799(item));

        use(item, world, player, "Enter");
        class_2338 corner = new class_2338(400, 200, 400);
        for (class_2338 pos : new class_2338[] {corner, corner.method_10069(1, 1, 1), corner.method_10069(25, 45, 25)}) {
            System.out.println("Block at " + pos + ": " + world.method_8320(pos));
        }
        // 0,64,0 lies far outside that corner; the tests expect the tick to pull such a player
        // back with a warning.
        player.method_48105(world, 0, 64, 0, Set.of(), 0, 0, false);
        player.method_5773();
        show("Left the cube, ticked", world, player);
        use(item, world, player, "Return");
        use(item, world, player, "Enter again");

        class_1937 client = new class_1937(true, 0, 1000);
        class_1657 clientPlayer = new class_1657(client, 1, 2, 3);
        clientPlayer.setStackInHand(class_1268.field_5808, new class_1799(item));
        // The result is not checked; only the printout shows whether anything changed.
        item.method_7836(client, clientPlayer, class_1268.field_5808);
        show("Client-side use", client, clientPlayer);
    }

    private static void use(class_1792 item, class_3218 world, class_3222 player, String step) {
        item.method_7836(world, player, class_1268.field_5808);
        show(step, world, player);
    }

    private static void show(String step, class_1937 world, class_1657 player) {
        System.out.println(step + ": " + player.messages + " at " + player.method_19538() + ", sounds " + world.sounds);
        player.messages.clear();
        world.sounds.clear();
    }
}
