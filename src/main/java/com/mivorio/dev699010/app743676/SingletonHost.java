/*
 * Holds one private instance, created lazily when nested Holder first loads.
 */
package com.mivorio.dev699010.app743676;

public final class SingletonHost {
    private SingletonHost() {
    }

    static final class Holder {
        public static final SingletonHost instance = new SingletonHost();
    }
}
