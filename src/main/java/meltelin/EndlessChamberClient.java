/*
 * Client entry point whose initializer runs no code.
 */
package meltelin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class EndlessChamberClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {

	}
}
