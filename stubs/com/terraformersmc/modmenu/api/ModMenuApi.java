/* Stand-in for Mod Menu's ModMenuApi (not Mod Menu's code): the `modmenu` entrypoint's type. */
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
