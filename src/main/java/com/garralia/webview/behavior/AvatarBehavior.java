/*
 * Moves and shrinks an avatar ImageView as an AppBarLayout collapses inside a CoordinatorLayout.
 * On each app-bar change, updateFromDependent first caches geometry once in initVariables. It then
 * turns the app bar's upward travel into a 0–1 progress that drives the avatar's Y, X and scale
 * through separate interpolators. When a CollapsingToolbarLayout is also a dependency, a second
 * ImageView with the same drawable is added to it once the sizes are known, and it is shown only
 * at full collapse. Cached fields treat zero as "not yet measured".
 */
package com.garralia.webview.behavior;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garralia.webview.R;

import java.util.Locale;

public class AvatarBehavior extends CoordinatorLayout.Behavior {
    /**
     * Fraction of collapse before the avatar starts shrinking and sliding sideways; above it, the
     * remaining 0.2–1 range is stretched back to 0–1.
     */
    private static final float SCALE_THRESHOLD = 0.2f;
    /**
     * Used only as a flag: while it is 0, initVariables also records the app bar's starting Y.
     */
    private int appBarHeight;
    private int appBarWidth;  //The current AppBar Width
    private float appBarStartY;
    /**
     * Total scroll range of the AppBarLayout, the divisor that turns the distance travelled into
     * progress.
     */
    private int scrollRange;
    private int avatarInitialWidth; //initial avatar width

    /**
     * Collapsed avatar edge length in pixels, taken from the first styled attribute or else the
     * iv_size_32 dimension.
     */
    private int avatarSize;
    /**
     * Collapsed avatar's left position in pixels, taken from the second styled attribute or else
     * the space_8 dimension.
     */
    private float marginStart;
    /**
     * Set only by initVariables, so the collapsed image cannot be created before an AppBarLayout
     * change has been handled.
     */
    private int bottomMargin;
    private float startX;
    private float startY;
    /**
     * Y the scaled avatar should reach: vertically centred in a bar of titleHeight, measured from
     * the app bar's start Y.
     */
    private float targetY;
    /**
     * Half the width lost by shrinking from avatarInitialWidth to avatarSize. View scaling pivots
     * on the centre by default, so targets are shifted by this amount to place the visible edges.
     * It is also subtracted from the Y target, which assumes the avatar is as tall as it is wide.
     */
    private float centerXOffset;
    /**
     * Last computed collapse fraction: 0 when expanded and 1 when fully collapsed.
     */
    private float progress;
    private int titleHeight;
    private DecelerateInterpolator decelerator;//减速
    private AccelerateInterpolator accelerator;//加速
    private Context context;

    /**
     * Static copy of the avatar added to the collapsing toolbar; it stays null until all three
     * sizes are known.
     */
    private ImageView collapsedImage;

    /**
     * The (Context, AttributeSet) signature lets CoordinatorLayout create the behavior from a
     * layout_behavior attribute; without attrs, every size falls back to dimension resources in
     * initVariables.
     */
    public AvatarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        this.decelerator = new DecelerateInterpolator();
        this.accelerator = new AccelerateInterpolator();

        if (attrs != null) {
            TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.AvatarImageBehavior);
            // attribute indices: avatar size, margin start, title height
            this.avatarSize = (int) typedArray.getDimension(0, 0);
            this.marginStart = typedArray.getDimension(1, 0);
            this.titleHeight = (int) typedArray.getDimension(2, 0);
            // Returns the array to the framework's pool; it must not be read after this.
            typedArray.recycle();
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The cast means the behavior must be attached to an ImageView. Only app bars and
        // collapsing toolbars count as dependencies.
        return isAppBarDependency(parent, (ImageView) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateFromDependent(parent, (ImageView) child, dependency);
    }

    public boolean isAppBarDependency(CoordinatorLayout parent, ImageView child, View dependency) {
        return dependency instanceof AppBarLayout || dependency instanceof CollapsingToolbarLayout;
    }

    /**
     * Always returns true, so CoordinatorLayout treats the child as changed after every dependency
     * update.
     */
    public boolean updateFromDependent(CoordinatorLayout parent, ImageView child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            initVariables(child, dependency);
            Log.e("1111", String.format(Locale.getDefault(), "_onDependentViewChanged: [可滑动的距离 --> %d ,图片的开始Y --> %f]", scrollRange, startY));
            // The app bar moves up as it collapses, so its drop in Y over the scroll range gives
            // the fraction. For example, a 400 px range and a 100 px drop give 0.25.
            progress = (appBarStartY - dependency.getY()) * 1.0f / scrollRange; //百分比
            // Decelerated curve for Y: 0.25 becomes 1 - 0.75² = 0.4375, so the avatar rises
            // quickly at first.
            float interpolatedFraction = decelerator.getInterpolation(progress);
            interpolateY(child, startY, targetY - centerXOffset, interpolatedFraction);
            // Scale
            if (progress > SCALE_THRESHOLD) {
                // Remap example: progress 0.6 gives (0.6 - 0.2) / 0.8 = 0.5. The accelerate curve
                // squares that to 0.25 for X, while scale uses the linear 0.5, so the avatar
                // shrinks ahead of sliding.
                float xFraction = accelerator.getInterpolation((progress - SCALE_THRESHOLD) / (1 - SCALE_THRESHOLD));
                interpolateScale(child, avatarInitialWidth, avatarSize, (progress - SCALE_THRESHOLD) / (1 - SCALE_THRESHOLD));
                interpolateX(child, startX, marginStart - centerXOffset, xFraction);
            } else {
                // Resetting explicitly below the threshold restores full size and start X even
                // when a fast scroll jumps from above 0.2 to below it in one update.
                interpolateScale(child, avatarInitialWidth, avatarSize, 0.f);
                interpolateX(child, startX, marginStart - centerXOffset, 0.f);
            }
            // Show collapsed image when scrolled
            if (collapsedImage != null) {
                // The decelerated fraction reaches exactly 1 only at full collapse, so the static
                // copy appears only then.
                if (interpolatedFraction == 1.f) {
                    collapsedImage.setVisibility(View.VISIBLE);
                } else {
                    collapsedImage.setVisibility(View.GONE);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && dependency instanceof CollapsingToolbarLayout) {

            // Created at most once, and only after initVariables has filled all three sizes;
            // before that, this branch does nothing.
            if (collapsedImage == null && avatarSize != 0 && marginStart != 0 && bottomMargin != 0) {
                collapsedImage = new ImageView(context);
                collapsedImage.setVisibility(View.GONE);
                ((CollapsingToolbarLayout) dependency).addView(collapsedImage);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) collapsedImage.getLayoutParams();
                lp.width = avatarSize;
                lp.height = avatarSize;
                // Anchored to the toolbar's bottom, at the avatar's collapsed left position and
                // vertically centred within titleHeight.
                lp.gravity = Gravity.BOTTOM;
                lp.leftMargin = (int) marginStart;
                lp.bottomMargin = bottomMargin;
                collapsedImage.setLayoutParams(lp);
                // The drawable is copied only here at creation, so later image changes on the
                // avatar are not mirrored.
                collapsedImage.setImageDrawable(child.getDrawable());
            }
        }
        return true;
    }

    /**
     * Each value is captured only while its field is 0, so a measurement that really is 0 is read
     * again on the next call.
     */
    private void initVariables(ImageView child, View dependency) {
        if (appBarHeight == 0) {
            appBarHeight = dependency.getHeight();
            appBarStartY = dependency.getY();
        }
        if (scrollRange == 0) {
            scrollRange = ((AppBarLayout) dependency).getTotalScrollRange();
        }
        if (avatarInitialWidth == 0) {
            avatarInitialWidth = child.getWidth();
        }
        if (avatarSize == 0) {
            avatarSize = context.getResources().getDimensionPixelSize(R.dimen.iv_size_32);
        }
        if (appBarWidth == 0) {
            appBarWidth = dependency.getWidth();
        }
        if (startX == 0) {
            startX = child.getX();
        }
        if (marginStart == 0) {
            marginStart = context.getResources().getDimensionPixelSize(R.dimen.space_8);
        }
        if (startY == 0) {
            startY = child.getY();
        }
        if (targetY == 0) {
            if (titleHeight == 0) {
                titleHeight = context.getResources().getDimensionPixelSize(R.dimen.title_height);
            }
            // Integer division: titleHeight 56 and avatarSize 32 give 12, so targetY lies 12 px
            // below the app bar's start.
            targetY = appBarStartY + (titleHeight - avatarSize) / 2;
        }
        if (centerXOffset == 0) {
            // For example, an initial width of 80 and a size of 32 give 24.
            centerXOffset = 1.f * (avatarInitialWidth - avatarSize) / 2;
        }
        if (bottomMargin == 0) {
            bottomMargin = (titleHeight - avatarSize) / 2;
        }
        Log.e("1111", String.format(Locale.getDefault(), "_initVariables: [可滑动的距离 --> %d ,图片的开始Y --> %f]", scrollRange, startY));
    }

    /**
     * Fades and scales the view to zero on both axes together, over 300 ms with an accelerating
     * curve.
     */
    private void hideAnimation(View view) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha, scaleX, scaleY);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Mirror of hideAnimation: from transparent and zero size back to full, over the same 300 ms.
     */
    private void showAnimation(View view) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha, scaleX, scaleY);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }

    private void interpolateX(View view, float start, float target, float interpolation) {
        view.setX(start + ((target - start) * interpolation));
    }

    private void interpolateY(View view, float start, float target, float interpolation) {
        view.setY(start + ((target - start) * interpolation));
    }

    private void interpolateScale(View view, float initial, float end, float interpolation) {
        // Scale is relative to the initial width. Going from 80 to 32 at 0.5 gives (−48·0.5 + 80)
        // / 80 = 0.7. Both axes get the same value, keeping the aspect ratio.
        float scale = ((end - initial) * interpolation + initial) / initial;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }


}
