package com.mivorio.dev649829.app700962;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(GlideBuilder builder) {
        // Decodes images as ARGB_8888 instead of the lower-quality default, which costs more
        // memory per bitmap.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
