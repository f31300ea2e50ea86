/* Stand-in for Fabric Loader's ClientModInitializer (not Fabric's code): the `client` entrypoint's type. */
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
