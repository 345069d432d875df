package com.mivorio.dev699010.app743676;

/**
 * Told when a photo of the index is tapped.
 */
public interface PhotoListener {
    void openPhoto(int index);
}
