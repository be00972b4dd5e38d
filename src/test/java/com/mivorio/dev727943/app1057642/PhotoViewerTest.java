/*
 * Drives the photo viewer activity under Robolectric and checks it through the views of its pager
 * pages. Each test opens the activity at a chosen index through the "index_position" extra. The
 * tests cover opening and swiping, the captions toggle across pages and recreation, and sharing a
 * photo through a FileProvider content URI. They also cover a share that cannot copy its file, and
 * the menus while the licence is refused. open keeps the controller so that a test can recreate
 * the activity, and the @Before step runs ahead of every share.
 */
package com.mivorio.dev727943.app1057642;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * Asset prefix of the photos: the share test opens index 3 and expects the bytes of
     * photo_4.jpg.
     */
    private static final String FOLDER = "Gallery223717/gallery_1057642_727943_223717/";

    /**
     * Set by each open call, so recreate and get act on the activity of the current test.
     */
    private ActivityController<Gallery223717_Content> controller;

    /** FileProvider keeps each authority's roots in a static map: the files dir of an earlier test. */
    @Before
    public void forgetEarlierFilesDirs() throws Exception {
        // The field is private, so reflection is needed; once it is emptied, the roots are built
        // again from this test's files directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private Gallery223717_Content open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery223717_Content.class).putExtra("index_position", index);
        // setup() runs the whole start-up through resume before the activity is returned.
        controller = Robolectric.buildActivity(Gallery223717_Content.class, intent).setup();
        return controller.get();
    }

    private static View page(Gallery223717_Content viewer, int index) {
        // Reads through the adapter's own fragments list, so the pager must already have built the
        // page at that index.
        return viewer.pagerAdapter.fragments.get(index).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * INVISIBLE and GONE both count as hidden.
     */
    private static boolean captionShown(View page) {
        return page.findViewById(R.id.photo_caption).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensAtTheTappedPhotoAndSwipesToTheNext() throws Exception {
        Gallery223717_Content viewer = open(2);
        assertEquals(2, viewer.pager.getCurrentItem());
        View page = page(viewer, 2);
        assertEquals("Green Pearl", text(page, R.id.photo_title));
        assertEquals("A green disc on a dark background.", text(page, R.id.photo_caption));
        assertTrue(captionShown(page));
        // Waits for the drawable instead of asserting at once, since the image may be set after
        // setup returns.
        Idle.until(() -> ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null);

        // FOCUS_RIGHT moves one page, as a swipe would; the wait covers the scroll settling on
        // page 3.
        viewer.pager.arrowScroll(View.FOCUS_RIGHT);
        Idle.until(() -> viewer.pager.getCurrentItem() == 3);
        assertEquals("Blue Planet", text(page(viewer, 3), R.id.photo_title));
    }

    @Test
    public void captionsHideOnEveryPageAndStayHiddenAfterRecreation() throws Exception {
        Gallery223717_Content viewer = open(1);
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // Pages 0 to 2 are page 1 and its neighbours, which ViewPager's default offscreen limit of
        // 1 has already built.
        for (int i = 0; i <= 2; i++) {
            assertTrue(!captionShown(page(viewer, i)));
        }

        // The old viewer is stale after this, so the hidden state must come through the rebuilt
        // activity.
        controller.recreate();
        Gallery223717_Content recreated = controller.get();
        assertTrue(!captionShown(page(recreated, 1)));
        // Page 3 lay outside 0 to 2 before, so it is built only now and must read the current
        // toggle.
        recreated.pager.setCurrentItem(3);
        assertTrue("a page built after the toggle", !captionShown(page(recreated, 3)));

        shadowOf(recreated).clickMenuItem(R.id.captions);
        assertTrue(captionShown(page(recreated, 3)));
    }

    @Test
    public void shareSendsAContentUriThatOpensToThePhoto() throws Exception {
        Gallery223717_Content viewer = open(3);
        shadowOf(viewer).clickMenuItem(R.id.share);
        // Share starts a chooser whose EXTRA_INTENT holds the send intent.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev727943.app1057642.provider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the URI back through the resolver proves that it points at a copy of the tapped
        // photo.
        assertArrayEquals(PhotoIndexTest.asset(FOLDER + "photo_4.jpg"), PhotoIndexTest.read(viewer.getContentResolver(), uri));
    }

    @Test
    public void shareStartsNothingWhenThePhotoCannotBeCopied() throws Exception {
        Gallery223717_Content viewer = open(3);
        File files = viewer.getFilesDir();
        for (File copy : files.listFiles()) {
            assertTrue(copy.delete());
        }
        // Replacing the emptied directory with a plain file leaves nowhere to write a copy.
        assertTrue(files.delete() && files.createNewFile());
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void wallpaperIsOfferedNowhereWhileTheLicenceCheckRefuses() {
        Gallery223717_Content viewer = open(0);
        // RoboMenu lets onCreateOptionsMenu be called directly, outside the action bar.
        RoboMenu options = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(options);
        // The refusing licence hides this item while other items stay.
        assertNull(options.findItem(R.id.set_as_wallpaper));
        assertNotNull(options.findItem(R.id.captions));

        ContextMenu menu = new ContextMenuBuilder(viewer);
        page(viewer, 0).findViewById(R.id.photo).createContextMenu(menu);
        // Without the licence the photo's context menu holds Share alone.
        assertEquals(1, menu.size());
        assertEquals("Share", menu.getItem(0).getTitle().toString());
        // The context item takes the same share path, ending in a chooser.
        viewer.onContextItemSelected(menu.getItem(0));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
    }
}
