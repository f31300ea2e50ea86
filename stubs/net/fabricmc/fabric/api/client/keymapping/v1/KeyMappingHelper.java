/* Stand-in for Fabric API's KeyMappingHelper (not Fabric's code): the key mappings that mods add to the controls. */
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private KeyMappingHelper() {}

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        REGISTERED.add(keyMapping);
        return keyMapping;
    }

    /** Host: the mappings the controls screen lists. */
    public static List<KeyMapping> getRegistered() {
        return REGISTERED;
    }
}
