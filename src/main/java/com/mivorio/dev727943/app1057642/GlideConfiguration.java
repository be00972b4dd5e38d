package com.mivorio.dev727943.app1057642;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.a_2;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    public GlideConfiguration() { }

    @Override
    public void a(f_2 builder) {
        // Asks for ARGB_8888 bitmaps, four bytes per pixel, over lower-depth formats.
        builder.g = a_2.PREFER_ARGB_8888;
    }
}
