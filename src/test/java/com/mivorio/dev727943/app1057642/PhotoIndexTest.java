/*
 * Opens the Gallery223717 index under Robolectric, waits until every attached thumbnail has a
 * drawable, then checks the grid, the tap into the viewer, the long-press menu and the content
 * provider that serves shared photos. read and asset load whole byte arrays from a content URI and
 * from the APK assets, so a shared URI can be compared byte for byte with its asset.
 */
package com.mivorio.dev727943.app1057642;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    /**
     * The authority is the package name plus .provider.FileAssetProvider, and the path after it is
     * an asset path.
     */
    private static final String PROVIDER = "content://com.mivorio.dev727943.app1057642.provider.FileAssetProvider/";
    private static final String FOLDER = "Gallery223717/gallery_1057642_727943_223717/";

    private Gallery223717 gallery;
    private RecyclerView grid;

    @Before
    public void openIndex() throws Exception {
        gallery = Robolectric.buildActivity(Gallery223717.class).setup().get();
        grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        // Waiting here keeps any test from starting while thumbnail loads are still running.
        Idle.until(this::thumbnailsLoaded);
    }

    private boolean thumbnailsLoaded() {
        // Only children that are currently attached are checked, so off-screen items do not hold
        // up the wait.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (thumbnail(i).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    private ImageView thumbnail(int position) {
        return (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    static byte[] read(ContentResolver resolver, Uri uri) throws Exception {
        try (InputStream in = resolver.openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    static byte[] asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void gridShowsASquareThumbnailOfEachPhoto() {
        // The index must show four children, each laid out with a non-zero width and square.
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            ImageView thumbnail = thumbnail(i);
            assertTrue(thumbnail.getWidth() > 0);
            assertEquals(thumbnail.getWidth(), thumbnail.getHeight());
        }
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() {
        grid.getChildAt(2).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery223717_Content.class.getName(), intent.getComponent().getClassName());
        // The viewer learns which photo to open from the index_position extra, here 2 for the
        // third tile.
        assertEquals(2, intent.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressOffersOnlyShareWhoseUriOpensThePhoto() throws Exception {
        ContextMenu menu = new ContextMenuBuilder(gallery);
        grid.getChildAt(1).createContextMenu(menu);
        assertEquals("the licence check refuses, so no wallpaper entry", 1, menu.size());
        assertEquals("Share", menu.getItem(0).getTitle().toString());

        // Choosing Share must start a chooser around a send intent whose EXTRA_STREAM is the
        // provider URI of the long-pressed photo, photo_2.jpg for child 1.
        gallery.onContextItemSelected(menu.getItem(0));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PROVIDER + FOLDER + "photo_2.jpg", uri.toString());
        ContentResolver resolver = gallery.getContentResolver();
        byte[] photo = asset(FOLDER + "photo_2.jpg");
        // The provider must return the asset's exact bytes, report a JPEG type, and answer a query
        // with the file's name and byte size in the _display_name and _size columns.
        assertArrayEquals(photo, read(resolver, uri));
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
            assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex("_size")));
        }
    }

    @Test
    public void providerRefusesAPathThatIsNoAsset() throws Exception {
        Uri missing = Uri.parse(PROVIDER + FOLDER + "missing.jpg");
        try {
            read(gallery.getContentResolver(), missing);
            fail();
        } catch (FileNotFoundException e) {
            // A path with no asset behind it must fail with FileNotFoundException carrying exactly
            // this message, rather than return empty data.
            assertEquals("Unable to open file " + missing, e.getMessage());
        }
    }
}
