/*
 * Keeps a player inside a 50-block cube anchored at their chamber position while
 * EndlessChamberItem reports them as being in a pocket dimension. The mixin injects at the head of
 * method_5773 of class_3222, so the check runs before that method's own body on each call. No
 * state is kept here; the chamber position is looked up on each call by the player's method_5667
 * value.
 */
package meltelin.mixin;

import meltelin.item.EndlessChamberItem;

import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public class PlayerMovementMixin {
    
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void endless_chamber$checkPocketDimensionBounds(CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not declared as a subtype
        // of class_3222.
        class_3222 player = (class_3222) (Object) this;
        
        // Check if player is in a pocket dimension
        if (EndlessChamberItem.isPlayerInPocketDimension(player)) {
            class_2338 chamberPos = EndlessChamberItem.getPlayerChamberPosition(player.method_5667());
            // Null means no chamber is recorded for this player, so the check is skipped.
            if (chamberPos != null) {
                class_243 playerPos = player.method_19538();
                
                // Check if player is outside the 50-block cube starting at the chamber position
                double minX = chamberPos.method_10263();
                // Bounds are inclusive; for a chamber at (100, 64, -20), X may range over 100 to
                // 150.
                double maxX = chamberPos.method_10263() + 50;
                double minY = chamberPos.method_10264();
                double maxY = chamberPos.method_10264() + 50;
                double minZ = chamberPos.method_10260();
                double maxZ = chamberPos.method_10260() + 50;
                
                // Leaving the range on any single axis triggers the return, e.g. Y = 114.5 for
                // that chamber.
                if (playerPos.field_1352 < minX || playerPos.field_1352 > maxX ||
                    playerPos.field_1351 < minY || playerPos.field_1351 > maxY ||
                    playerPos.field_1350 < minZ || playerPos.field_1350 > maxZ) {
                    
                    // Teleport player back to the center of the chamber
                    double safeX = chamberPos.method_10263() + 25;
                    // For the example chamber the return point is (125, 89, 5), 25 blocks in from
                    // each corner.
                    double safeY = chamberPos.method_10264() + 25;
                    double safeZ = chamberPos.method_10260() + 25;
                    
                    player.method_48105(player.method_51469(), safeX, safeY, safeZ, Set.of(), 0.0F, 0.0F, false);
                    player.method_7353(class_2561.method_43470("You cannot leave your Pocket Dimension!"), true);
                }
            }
        }
    }
}
