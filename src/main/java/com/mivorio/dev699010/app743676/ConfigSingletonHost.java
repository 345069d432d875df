/*
 * Holds one private instance, created lazily when the nested Holder class is first loaded.
 */
package com.mivorio.dev699010.app743676;

public final class ConfigSingletonHost {
    private ConfigSingletonHost() {
    }

    static final class Holder {
        public static final ConfigSingletonHost instance = new ConfigSingletonHost();
    }
}
