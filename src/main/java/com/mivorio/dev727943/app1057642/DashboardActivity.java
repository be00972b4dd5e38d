/*
 * Base activity for dashboard screens. Subclasses choose whether to hide the action bar and
 * whether to show a content ad. When the action bar is shown, onCreate looks up this class's
 * position in getActivityClasses. The options menu is inflated and then gets a share item.
 * Selecting share starts a share intent, and other items go to AppIdResolver first and then to the
 * superclass.
 */
package com.mivorio.dev727943.app1057642;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView contentImage;

    /**
     * -1 means no match has been found; the lookup runs only while the value is still -1.
     */
    int matchedIndex = -1;

    protected abstract boolean hidesActionBar();

    protected abstract boolean showsContentAd();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int i;
        super.onCreate(savedInstanceState);
        if (hidesActionBar()) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.hide();
            }
        } else if (this.matchedIndex == -1) {
            String[] dashboardActivities = getActivityClasses();
            String className = getClass().getName();
            String pkgName = getPackageName() + ".";
            int length = dashboardActivities.length;
            for (i = 0; i < length; i++) {
                // Entries are class names relative to the package, so an entry "X" matches the
                // class "<package>.X".
                if (className.equals(pkgName + dashboardActivities[i])) {
                    break;
                }
            }
            // The loop leaves i at the matching position; reaching the end means no entry matched,
            // which is stored as -1.
            if (i == length) {
                i = -1;
            }
            this.matchedIndex = i;
        }
        if (showsContentAd())
            AdBannerHelper.showBanner(this, findViewById(R.id.contentAdLayout));
        AdBannerHelper.init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after the inflated menu.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.contentImage != null) {
            this.contentImage.setImageDrawable(null);
            this.contentImage.setBackgroundDrawable(null);
            this.contentImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.share) {
            // handleOptionsItem returning true means it handled the item, and this method then
            // returns true as well.
            if (!AppIdResolver.handleOptionsItem(this, item)) {
                return super.onOptionsItemSelected(item);
            }
        } else {
            startActivity(LicenseCheck.createShareIntent(this));
            return true;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
