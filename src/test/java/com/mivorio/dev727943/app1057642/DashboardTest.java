/*
 * Starts the manifest's launcher activity under Robolectric and checks the dashboard end to end.
 * The checks cover the title and visible action bar, a single tile labelled from the manifest that
 * starts Gallery223717, the tile image's decode format and aspect, the share chooser, the About
 * dialog, and the span count on normal and extra-large screens. Every test goes through launch,
 * which waits on the main looper until Glide has set the first tile's drawable.
 */
package com.mivorio.dev727943.app1057642;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs the activity through create, start, resume and visible in one call.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Glide's loads outlive a test unless awaited: a later test would wait on them forever.
        Idle.until(() -> tileImage(activity).getDrawable() != null);
        return activity;
    }

    private static ImageView tileImage(Activity activity) {
        // Only the first child is used: the launcher array yields a single tile, as the first test
        // asserts.
        return (ImageView) tiles(activity).getChildAt(0).findViewById(R.id.tile_image);
    }

    private static RecyclerView tiles(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler);
    }

    @Test
    public void launcherShowsTitleBarAndTileThatOpensTheGallery() throws Exception {
        Activity activity = launch();
        assertEquals("Wallpaper Gallery", activity.getTitle().toString());
        assertTrue(((Dashboard000) activity).getSupportActionBar().isShowing());
        RecyclerView tiles = tiles(activity);
        assertEquals(1, tiles.getChildCount());
        View tile = tiles.getChildAt(0);
        assertEquals("Photo Gallery", ((TextView) tile.findViewById(R.id.tile_title)).getText().toString());

        tile.performClick();
        // The tap goes through the holder's click listener to onItemClick, whose started intent
        // the shadow records.
        assertEquals(Gallery223717.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void glideDecodesTheTileAsArgb8888AndTheTileTakesItsRatio() throws Exception {
        ImageView image = tileImage(launch());
        Drawable drawable = image.getDrawable();
        // The placeholder is a JPEG, which Glide 3 decodes as RGB_565 unless told otherwise.
        assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) drawable).getBitmap().getConfig());

        image.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        // Width fixed at 400 px with up to 1000 px of height: the image must follow the drawable's
        // ratio, so a 200 by 150 drawable gives 400 * 150 / 200 = 300.
        assertEquals(400 * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth(), image.getMeasuredHeight());
    }

    @Test
    public void shareSendsTheAppsNameAndStorePage() throws Exception {
        Activity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Only the two ends of the text are checked: the app name first, and the package as the
        // store id last.
        assertTrue(text, text.startsWith("Wallpaper Gallery") && text.endsWith("id=com.mivorio.dev727943.app1057642"));
    }

    @Test
    public void aboutShowsTheAppIdAndOtherItemsAreNotHandled() throws Exception {
        Activity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.about);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // 1057642 is the number AppIdResolver reads from the package name's trailing digits.
        assertEquals("App id: 1057642", message.getText().toString());

        // Cleared first, so the null check below sees only what the home click produced.
        ShadowDialog.reset();
        // android.R.id.home stands in for any item other than About; no new dialog may appear.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void normalScreenKeepsTwoColumns() throws Exception {
        assertEquals(2, ((GridLayoutManager) tiles(launch()).getLayoutManager()).getSpanCount());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void largeScreenGetsMoreColumns() throws Exception {
        RecyclerView tiles = tiles(launch());
        // The count is polled rather than read once, since it may rise only after the looper runs
        // posted work.
        Idle.until(() -> ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount() > 2);
    }
}
