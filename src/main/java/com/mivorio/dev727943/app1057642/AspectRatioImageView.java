/*
 * Sizes an ImageView from its drawable's intrinsic aspect ratio. The constructor reads the XML
 * attributes once into final fields, and onMeasure uses them. onMeasure first takes the space the
 * measure specs give, minus padding. It may then cap that space by a scaled size of an ancestor
 * with a configured id. Finally it fits the drawable inside both limits, derives the height from
 * the width, derives the width from the height, or falls back to the default ImageView measuring.
 */
package com.mivorio.dev727943.app1057642;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final int parentViewId;

    private final double widthRatio;

    private final double heightRatio;

    private final boolean heightFromWidth;

    private final boolean widthFromHeight;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        int scaleFlags = attributes.getInt(R.styleable.AspectRatioImageView_aspectAdjust, 0);
        // aspectAdjust is a bit set: 1 derives height from width, 2 derives width from height, and
        // 3 sets both, which makes onMeasure fit the drawable inside both limits.
        this.heightFromWidth = (scaleFlags & 1) == 1;
        this.widthFromHeight = (scaleFlags & 2) == 2;
        // An id of -1 means no ancestor cap, and both ratios default to 1.0.
        this.parentViewId = attributes.getResourceId(R.styleable.AspectRatioImageView_aspectParent, -1);
        this.widthRatio = attributes.getFloat(R.styleable.AspectRatioImageView_aspectWidthRatio, 1.0f);
        this.heightRatio = attributes.getFloat(R.styleable.AspectRatioImageView_aspectHeightRatio, 1.0f);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // These limits come from the spec size whatever the spec mode is, so they can be negative
        // when padding exceeds the size.
        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
        int parentId = this.parentViewId;
        // The ancestor cap is skipped when both ratios are 1.0, even if an ancestor id is set.
        if (parentId != -1 && !(this.widthRatio == 1.0d && this.heightRatio == 1.0d)) {
            // Limit the available size by a scaled size of the ancestor with the configured id
            ViewParent parent = getParent();
            while (true) {
                View parentView = (View) parent;
                if (parentView == null) {
                    break;
                } else if (parentView.getId() == parentId) {
                    ViewGroup.LayoutParams params = parentView.getLayoutParams();
                    if (params != null) {
                        // A positive layout-param size is a fixed size; match_parent and
                        // wrap_content are negative, so the measured size is used instead. If that
                        // is still 0, the scaled size is not positive and no cap applies.
                        double parentWidth = params.width > 0 ? params.width : parentView.getMeasuredWidth();
                        double parentHeight = params.height > 0 ? params.height : parentView.getMeasuredHeight();
                        double parentScaledWidth = (parentWidth * this.widthRatio) - horizontalPadding;
                        double parentScaledHeight = (parentHeight * this.heightRatio) - verticalPadding;
                        if (parentScaledWidth > 0.0d && maxWidth > parentScaledWidth) {
                            maxWidth = parentScaledWidth;
                        }
                        if (parentScaledHeight > 0.0d && maxHeight > parentScaledHeight) {
                            maxHeight = parentScaledHeight;
                        }
                    }
                    // The search stops at the first ancestor whose id matches, whether or not it
                    // has layout params.
                    break;
                } else {
                    parent = parentView.getParent();
                }
            }
        }
        Drawable d = getDrawable();
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (this.heightFromWidth && this.widthFromHeight) {
            double drawableWidth = d.getIntrinsicWidth();
            double drawableHeight = d.getIntrinsicHeight();
            // A drawable without a positive intrinsic size has no aspect ratio to keep, so default
            // measuring is used.
            if (drawableWidth <= 0.0d || drawableHeight <= 0.0d) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // Example: drawable 200x100 with limits 400x300 gives scale min(2, 3) = 2, so the
            // content is 400x200 plus padding, with both specs EXACTLY.
            double scale = Math.min(Math.abs(maxWidth / drawableWidth), Math.abs(maxHeight / drawableHeight));
            // Adding 0.5 before the int cast rounds to the nearest pixel.
            super.onMeasure(MeasureSpec.makeMeasureSpec(horizontalPadding + ((int) ((0.5d + (drawableWidth * scale)))), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(verticalPadding + ((int) ((0.5d + (drawableHeight * scale)))), MeasureSpec.EXACTLY));
        } else if (this.heightFromWidth) {
            double drawableWidth = d.getIntrinsicWidth();
            if (drawableWidth > 0.0d) {
                // Height is maxWidth * intrinsicHeight / intrinsicWidth. For example, maxWidth 300
                // and a 100x50 drawable give 150 plus vertical padding; the width spec passes
                // through unchanged.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(verticalPadding + ((int) ((0.5d + ((maxWidth * d.getIntrinsicHeight()) / drawableWidth)))), MeasureSpec.EXACTLY));
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (this.widthFromHeight) {
            double drawableHeight = d.getIntrinsicHeight();
            if (drawableHeight > 0.0d) {
                // Mirror of the branch above: width is maxHeight * intrinsicWidth /
                // intrinsicHeight plus horizontal padding, and the height spec passes through
                // unchanged.
                super.onMeasure(MeasureSpec.makeMeasureSpec(horizontalPadding + ((int) ((0.5d + ((maxHeight * d.getIntrinsicWidth()) / drawableHeight)))), MeasureSpec.EXACTLY), heightMeasureSpec);
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
