/*
 * Implements a held item that moves its user between their current position and a private 50-block
 * barrier cube near the border's positive corner. On each server-side use, a flag in the stack's
 * custom data decides whether enterChamber or returnToWorld runs. Both read the stack's compound,
 * change it and write it back. Chamber corners and return points are kept in that compound and
 * also in two static maps keyed by player UUID, which are checked first and emptied when the
 * process ends. The cube is built only when the stack has no chamber flag yet.
 */
package meltelin.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2784;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class EndlessChamberItem extends class_1792 {
    private static final String CHAMBER_KEY = "PocketDimension";
    private static final String RETURN_KEY = "ReturnLocation";
    /**
     * Keys inside the stack's custom data compound. IN_CHAMBER_KEY is the flag that picks between
     * entering and returning on each use.
     */
    private static final String HAS_CHAMBER_KEY = "HasChamber";
    private static final String CHAMBER_X_KEY = "ChamberX";
    private static final String CHAMBER_Y_KEY = "ChamberY";
    private static final String CHAMBER_Z_KEY = "ChamberZ";
    private static final String RETURN_X_KEY = "ReturnX";
    private static final String RETURN_Y_KEY = "ReturnY";
    private static final String RETURN_Z_KEY = "ReturnZ";
    private static final String IN_CHAMBER_KEY = "InChamber";

    // Map to track player's chamber locations
    private static final Map<UUID, class_2338> PLAYER_CHAMBERS = new HashMap<>();
    private static final Map<UUID, class_243> PLAYER_RETURN_LOCATIONS = new HashMap<>();

    public EndlessChamberItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true; // Makes the item have the enchanted glowing effect
    }

    @Override
    public class_1799 method_7854() {
        // The default stack has no custom data, so a fresh one reads as not in a chamber and has
        // no chamber yet.
        return new class_1799(this);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (world.field_9236) {
            return class_1269.field_5812; // Client-side, return success but don't do anything
        }

        // The cast assumes a server-side user is a server player, which the teleport and world
        // calls below need.
        class_3222 player = (class_3222) user;
        class_1799 stack = user.method_5998(hand);

        // Check if player is already in a pocket dimension
        if (isPlayerInChamber(stack)) {
            // Return to normal world
            returnToWorld(player, stack);
        } else {
            // Enter pocket dimension
            enterChamber(player, stack);
        }

        return class_1269.field_5812;
    }

    private boolean isPlayerInChamber(class_1799 stack) {
        class_9279 customData = stack.method_57353().method_58694(class_9334.field_49628);
        if (customData != null) {
            // Missing custom data or a missing key both count as not in a chamber.
            return customData.method_57463().method_10577(IN_CHAMBER_KEY).orElse(false);
        }
        return false;
    }

    private void enterChamber(class_3222 player, class_1799 stack) {
        // Get existing custom data or create new empty data
        class_9279 customData = stack.method_57353().method_58694(class_9334.field_49628);
        // Missing custom data starts an empty compound, so a first use has neither chamber keys
        // nor return keys.
        class_2487 nbt = customData != null ? customData.method_57463().method_10553() : new class_2487();

        // Store current position
        class_243 currentPos = player.method_19538();
        nbt.method_10549(RETURN_X_KEY, currentPos.field_1352);
        nbt.method_10549(RETURN_Y_KEY, currentPos.field_1351);
        nbt.method_10549(RETURN_Z_KEY, currentPos.field_1350);
        // The return point is saved twice: in the compound for later sessions and in the map,
        // which returnToWorld checks first.
        PLAYER_RETURN_LOCATIONS.put(player.method_5667(), currentPos);

        // Check if player already has a chamber
        if (!nbt.method_10577(HAS_CHAMBER_KEY).orElse(false)) {
            // Create a new chamber for the player
            createPocketDimension(player, stack, nbt);
        }

        // Teleport player to their chamber (center of the cube)
        class_2338 chamberPos = getChamberPosition(player.method_5667(), nbt);
        // Null only when the flag says a chamber exists but neither the map nor the compound holds
        // its coordinates. In that case nobody is teleported and the in-chamber flag stays unset.
        if (chamberPos != null) {
            // Adding 25 on each axis lands inside the hollow interior, which runs from 1 to 48. A
            // corner at (400, 200, 400) puts the player at (425, 225, 425), twenty blocks below
            // the top glowstone.
            player.method_48105(player.method_51469(),
                    chamberPos.method_10263() + 25,
                    chamberPos.method_10264() + 25,
                    chamberPos.method_10260() + 25,
                    Set.of(), 0.0f, 0.0f, false);

            // This write follows createPocketDimension's own write, so the stored compound holds
            // both the chamber keys and the flag.
            nbt.method_10556(IN_CHAMBER_KEY, true);
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));

            // Send message to player
            player.method_7353(class_2561.method_43470("Welcome to your Pocket Dimension!"), false);

            // Play sound effect
            player.method_37908().method_43128(null,
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
        }
    }

    private void returnToWorld(class_3222 player, class_1799 stack) {
        // Get existing custom data
        class_9279 customData = stack.method_57353().method_58694(class_9334.field_49628);
        class_2487 nbt = customData != null ? customData.method_57463().method_10553() : new class_2487();

        // Get return location
        class_243 returnPos = PLAYER_RETURN_LOCATIONS.get(player.method_5667());
        if (returnPos == null) {
            // Try to get from NBT
            double returnX = nbt.method_10574(RETURN_X_KEY).orElse(0.0);
            double returnY = nbt.method_10574(RETURN_Y_KEY).orElse(100.0);
            double returnZ = nbt.method_10574(RETURN_Z_KEY).orElse(0.0);

            // All three are zero only when the stack stored exactly (0, 0, 0). That case becomes
            // (0, 100, 0), which is also what missing keys produce through the defaults above.
            if (returnX == 0.0 && returnY == 0.0 && returnZ == 0.0) {
                // Default spawn position
                returnPos = new class_243(0.0, 100.0, 0.0);
            } else {
                returnPos = new class_243(returnX, returnY, returnZ);
            }
        }

        // Teleport player back
        player.method_48105(player.method_51469(),
                returnPos.field_1352, returnPos.field_1351, returnPos.field_1350,
                Set.of(), 0.0f, 0.0f, false);

        // Clearing the flag makes the next use enter again. The map's return entry is kept and is
        // replaced on that entry.
        nbt.method_10556(IN_CHAMBER_KEY, false);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));

        // Send message to player
        player.method_7353(class_2561.method_43470("Returned to the world!"), false);

        // Play sound effect
        player.method_37908().method_43128(null,
                player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14879, class_3419.field_15248, 1.0f, 0.8f);
    }

    private void createPocketDimension(class_3222 player, class_1799 stack, class_2487 nbt) {
        class_3218 world = player.method_51469();

        // Get world border to place the chamber near its edge
        class_2784 border = world.method_8621();
        // Used for X. The Z coordinate uses method_11980 instead.
        double borderCenter = border.method_11964();
        double borderSize = border.method_11965();

        // Place chamber 100 blocks inside the world border edge
        int chamberX = (int)(borderCenter + (borderSize / 2) - 100);
        int chamberY = 200; // High up to avoid terrain
        int chamberZ = (int)(border.method_11980() + (borderSize / 2) - 100);
        // Step past chambers already built, so no one's chamber is rebuilt
        while (class_2246.field_10499.method_9564()
                .equals(world.method_8320(new class_2338(chamberX, chamberY, chamberZ)))) {
            // Only the corner block is tested. Stepping 50 on Z, the cube's width, places the next
            // cube flush: if corner 400 is taken, the next try is 350, whose cube spans 350 to
            // 399.
            chamberZ -= 50;
        }

        class_2338 chamberPos = new class_2338(chamberX, chamberY, chamberZ);

        // Store chamber info
        nbt.method_10556(HAS_CHAMBER_KEY, true);
        // The coordinates go into both the compound and the map, so getChamberPosition can answer
        // from either.
        nbt.method_10569(CHAMBER_X_KEY, chamberX);
        nbt.method_10569(CHAMBER_Y_KEY, chamberY);
        nbt.method_10569(CHAMBER_Z_KEY, chamberZ);
        PLAYER_CHAMBERS.put(player.method_5667(), chamberPos);

        // Generate the hollow cube
        generateHollowCube(world, chamberPos);

        // Update stack data
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));

        // Notify player
        player.method_7353(class_2561.method_43470("Your Pocket Dimension has been created!"), false);
    }

    private void generateHollowCube(class_3218 world, class_2338 start) {
        // The loops write all 125,000 positions of the cube, so anything already in that space is
        // replaced.
        class_2680 barrierBlock = class_2246.field_10499.method_9564();

        // Create 50x50x50 cube
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 50; y++) {
                for (int z = 0; z < 50; z++) {
                    class_2338 pos = start.method_10069(x, y, z);

                    // A block belongs to the shell when any offset is 0 or 49, which leaves an
                    // interior from 1 to 48 on each axis.
                    boolean isEdge = (x == 0 || x == 49 ||
                            y == 0 || y == 49 ||
                            z == 0 || z == 49);

                    if (isEdge) {
                        world.method_8501(pos, barrierBlock);
                    } else {
                        // Ensure inside is air (create proper space)
                        world.method_8501(pos, class_2246.field_10124.method_9564());
                    }
                }
            }
        }

        // Add some glowstone for lighting
        class_2338 lightPos1 = start.method_10069(25, 45, 25);
        class_2338 lightPos2 = start.method_10069(15, 35, 15);
        class_2338 lightPos3 = start.method_10069(35, 35, 35);

        // Glowstone is placed after the loops, which would otherwise set these interior spots back
        // to air.
        world.method_8501(lightPos1, class_2246.field_10171.method_9564());
        world.method_8501(lightPos2, class_2246.field_10171.method_9564());
        world.method_8501(lightPos3, class_2246.field_10171.method_9564());
    }

    private class_2338 getChamberPosition(UUID playerId, class_2487 nbt) {
        // The map answers first, so once a player has a cached chamber, every stack they use leads
        // there.
        class_2338 cached = PLAYER_CHAMBERS.get(playerId);
        if (cached != null) {
            return cached;
        }

        // Only the X key is checked; a missing Y or Z falls back to 200 or 0. A position read here
        // is cached for later calls.
        if (nbt.method_10545(CHAMBER_X_KEY)) {
            int x = nbt.method_10550(CHAMBER_X_KEY).orElse(0);
            int y = nbt.method_10550(CHAMBER_Y_KEY).orElse(200);
            int z = nbt.method_10550(CHAMBER_Z_KEY).orElse(0);
            class_2338 pos = new class_2338(x, y, z);
            PLAYER_CHAMBERS.put(playerId, pos);
            return pos;
        }

        return null;
    }

    // Method to check if a player is in a pocket dimension
    public static boolean isPlayerInPocketDimension(class_1657 player) {
        // Checks the main hand, then the off hand, then every inventory slot, and returns true at
        // the first chamber stack whose flag is set. The answer follows the flag, not where the
        // player stands.
        class_1799 mainHand = player.method_5998(class_1268.field_5808);
        class_1799 offHand = player.method_5998(class_1268.field_5810);

        // Check main hand
        if (mainHand.method_7909() instanceof EndlessChamberItem) {
            class_9279 customData = mainHand.method_57353().method_58694(class_9334.field_49628);
            if (customData != null && customData.method_57463().method_10577(IN_CHAMBER_KEY).orElse(false)) {
                return true;
            }
        }

        // Check off hand
        if (offHand.method_7909() instanceof EndlessChamberItem) {
            class_9279 customData = offHand.method_57353().method_58694(class_9334.field_49628);
            if (customData != null && customData.method_57463().method_10577(IN_CHAMBER_KEY).orElse(false)) {
                return true;
            }
        }

        // Check inventory for the item
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7909() instanceof EndlessChamberItem) {
                class_9279 customData = stack.method_57353().method_58694(class_9334.field_49628);
                if (customData != null && customData.method_57463().method_10577(IN_CHAMBER_KEY).orElse(false)) {
                    return true;
                }
            }
        }

        return false;
    }

    // Get the chamber position for a player
    public static class_2338 getPlayerChamberPosition(UUID playerId) {
        // Only the cache is read, so this returns null for a player who has not entered or been
        // looked up since the process started.
        return PLAYER_CHAMBERS.get(playerId);
    }
}
