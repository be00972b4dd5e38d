/*
 * Decodes one asset photo in the background and stores it in the ImageCache passed to execute. On
 * the main thread it shows the photo only if its view still exists and is tagged with the same
 * path.
 */
package com.mivorio.dev727943.app1057642;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset photo off the main thread into the ImageCache, then shows it in the ImageView
 * if the view's tag still names that asset (a recycled view may be waiting for another one).
 */
public final class ImageLoadTask extends AsyncTask<ImageCache, Void, BitmapDrawable> {
    /**
     * Held weakly so a pending task does not keep a closed screen's view alive; resources are
     * taken up front so the background step never touches the view.
     */
    private final WeakReference<ImageView> viewRef;
    private final Resources resources;
    private final String assetPath;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.viewRef = new WeakReference<ImageView>(view);
        this.resources = view.getResources();
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(ImageCache... caches) {
        try (InputStream in = this.resources.getAssets().open(this.assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(this.resources, bitmap);
            // Cached before returning, so a later bind finds it even when this view has moved on
            // to another photo.
            caches[0].put(this.assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = this.viewRef.get();
        if (drawable != null && view != null && this.assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
