/*
 * Builds one viewer page from its arguments bundle: the title and caption text, then the photo
 * from the shared ImageCache. The photo comes at once on a cache hit, or later from an
 * ImageLoadTask matched through the view's tag. The caption's shown state also lives in the
 * arguments, so updateCaption can record it before the view exists, and onCreateView applies it
 * when the view is built.
 */
package com.mivorio.dev727943.app1057642;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption. A long press on the photo
 * opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_FILE = "file";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_STATE = "captionState";

    private ImageCache imageCache;
    private ScrollView pageScroll;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String photoFile, String title, String caption, boolean captionState, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE, photoFile);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_STATE, captionState);
        fragment.setArguments(args);
        // A plain field, not part of the arguments bundle, so it does not survive the fragment
        // being re-created.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        this.pageScroll = view.findViewById(R.id.page_scroll);
        this.captionView = view.findViewById(R.id.photo_caption);
        this.captionView.setText(args.getString(ARG_CAPTION));
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));

        // A page restored by the pager after re-creation was not built by newInstance.
        if (this.imageCache == null) {
            this.imageCache = ImageCache.getInstance(getActivity());
        }
        String photoFile = args.getString(ARG_FILE);
        ImageView photo = view.findViewById(R.id.photo);
        // The tag must be set before loadDrawable, because ImageLoadTask compares it with its own
        // path before showing the result.
        photo.setTag(photoFile);
        // A cache hit returns the drawable and starts no task; a miss returns null, and the task
        // sets the image later.
        BitmapDrawable drawable = this.imageCache.loadDrawable(photoFile, new ImageLoadTask(photo, photoFile));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        getActivity().registerForContextMenu(photo);

        // false because the page is only being built, so there is nothing to scroll to yet.
        updateCaption(args.getBoolean(ARG_CAPTION_STATE), false);
        return view;
    }

    /** Shows or hides the caption; a page whose view is not built yet shows the state when it is. */
    public void updateCaption(boolean captionState, boolean scrollCaption) {
        getArguments().putBoolean(ARG_CAPTION_STATE, captionState);
        if (this.captionView == null) {
            return;
        }
        this.captionView.setVisibility(captionState ? View.VISIBLE : View.GONE);
        if (captionState && scrollCaption) {
            // Posted so the scroll runs after the newly visible caption has been laid out; before
            // that, getBottom would still give its old position.
            this.pageScroll.post(new Runnable() {
                @Override
                public void run() {
                    pageScroll.smoothScrollTo(0, captionView.getBottom());
                }
            });
        }
    }
}
