// Stand-in for com.image.loader.ImageLoader, which no registry serves: it hands each load on to
// Picasso, which does the real loading.
package com.image.loader;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class ImageLoader {
    private final Picasso picasso;

    private ImageLoader(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Picasso.with(context));
    }

    public RequestCreator load(String path) {
        return picasso.load(path);
    }

    public RequestCreator load(File file) {
        return picasso.load(file);
    }
}
