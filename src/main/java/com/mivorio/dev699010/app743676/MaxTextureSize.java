package com.mivorio.dev699010.app743676;

/**
 * The largest bitmap the GPU draws; 2048 until MaxTextureSizeLinearLayout reads the real size.
 */
final class MaxTextureSize {
    /**
     * Glide scales each photo to fit within these bounds.
     */
    static int width = 2048;
    static int height = 2048;

    private MaxTextureSize() {
    }
}
