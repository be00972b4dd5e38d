/*
 * Builds a grid of tiles from the class names the subclass returns. onCreate sets the layout,
 * reads the names once into activityClasses, and gives the RecyclerView a column grid and an
 * adapter over that array. Each bind turns a name into a component in this package, labels the
 * tile with that activity's manifest label, and loads one fixed drawable through Glide. A tap
 * travels from the tile holder to onItemClick by adapter position and starts the matching
 * component.
 */
package com.mivorio.dev727943.app1057642;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A screen of tiles, one for each screen that getActivityClasses names: the screen's title under
 * its image. A tap starts that screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity implements ItemClickListener {
    /** Columns on a normal screen; ColumnGridLayoutManager adds more on a large one. */
    private static final int COLUMNS = 2;

    private String[] activityClasses;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because findViewById below needs the content view that initLayout sets.
        initLayout();
        // Read before the adapter is attached, since getItemCount and every bind index into this
        // array.
        this.activityClasses = getActivityClasses();
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, COLUMNS));
        recyclerView.setAdapter(new TileAdapter());
    }

    @Override
    protected void setPhotoLayout() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    public void onItemClick(int position) {
        // NO_POSITION comes when the tapped item was removed or its layout is pending; indexing
        // the array with -1 would throw.
        if (position != RecyclerView.NO_POSITION) {
            ActivityLauncher.start(this, new Intent().setComponent(screen(position)));
        }
    }

    private ComponentName screen(int position) {
        // Names are relative to the package: Gallery223717 becomes the package name, a dot, then
        // Gallery223717.
        return new ComponentName(this, getPackageName() + "." + this.activityClasses[position]);
    }

    private final class TileAdapter extends RecyclerView.Adapter<TileHolder> {
        @Override
        public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_tile, parent, false);
            return new TileHolder(view, MivorioRecyclerActivity.this);
        }

        @Override
        public void onBindViewHolder(TileHolder holder, int position) {
            CharSequence title;
            try {
                PackageManager packageManager = getPackageManager();
                // Uses the label the manifest gives that activity; a name with no declared
                // activity falls back to the raw class name.
                title = packageManager.getActivityInfo(screen(position), 0).loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                title = activityClasses[position];
            }
            holder.title.setText(title);
            Glide.with(MivorioRecyclerActivity.this).load(R.drawable.dashboard_tile_image).into(holder.image);
        }

        @Override
        public int getItemCount() {
            return activityClasses.length;
        }
    }

    private static final class TileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView title;
        private final ItemClickListener clickListener;

        TileHolder(View view, ItemClickListener clickListener) {
            super(view);
            this.image = view.findViewById(R.id.tile_image);
            this.title = view.findViewById(R.id.tile_title);
            this.clickListener = clickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            this.clickListener.onItemClick(getAdapterPosition());
        }
    }
}
