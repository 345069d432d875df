/*
 * Holds the ad types a banner request can name; CONTENT is the only one.
 */
package com.mivorio.dev699010.app743676;

public final class AdConfig {
    private AdConfig() {
    }

    public enum AdType {
        CONTENT
    }
}
