/*
 * Emulates View transform properties (alpha, pivot, rotation, scale, translation, x and y) on
 * older Android by attaching a zero-length, fill-after Animation to a view. One instance per view
 * is kept in a weak cache. The setters store the value, record the view's old on-screen rectangle,
 * and invalidate the parent over the union of the old and new rectangles. When the view draws,
 * applyTransformation rebuilds the matrix from the stored fields, so new values show on the next
 * frame with no interpolation.
 */
package com.tortevan.compat;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class TransformAnimation extends Animation {
    /**
     * Set to true for API levels prior to Honeycomb(11).
     */
    public static final boolean isLegacyDevice = Integer.valueOf(Build.VERSION.SDK)
            .intValue() < 11;

    /**
     * Keyed weakly by view, so an entry disappears once its view is collected.
     */
    private static final WeakHashMap<View, TransformAnimation> animations = new WeakHashMap<View, TransformAnimation>();

    public static TransformAnimation of(final View view) {
        TransformAnimation anim = animations.get(view);
        // A cached instance is reused only while it is still the view's current animation. If
        // anything else has replaced it, a fresh instance with default values (alpha 1, scale 1,
        // no rotation or translation) is created and attached.
        if ((anim == null) || (anim != view.getAnimation())) {
            anim = new TransformAnimation(view);
            animations.put(view, anim);
        }

        return anim;
    }

    /**
     * Shared by every buildMatrix call that rotates; save and restore keep its state from carrying
     * over between calls.
     */
    private final Camera camera = new Camera();
    /**
     * Weak so the animation does not keep the view alive; methods that touch the view check for a
     * cleared reference and then do nothing or return 0.
     */
    private final WeakReference<View> viewRef;

    private float alpha = 1;
    private float pivotX;
    private float pivotY;
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private float scaleX = 1;
    private float scaleY = 1;
    private float translationX;
    private float translationY;

    /**
     * Until a pivot setter runs, the pivot is the view's centre, computed at draw time from its
     * current size. Setting either pivot switches this for both axes, so after only setPivotX the
     * Y pivot is the stored 0 rather than half the height.
     */
    private boolean hasPivot;

    private final RectF boundsBefore = new RectF();
    private final RectF boundsAfter = new RectF();
    private final Matrix matrix = new Matrix();

    private TransformAnimation(final View view) {
        // Zero duration with fill-after keeps the transformation applied after its single frame.
        setDuration(0);
        setFillAfter(true);

        // This object needs to be set as the animation
        // object for the view. This will invoke the
        // animation.
        view.setAnimation(this);
        viewRef = new WeakReference<View>(view);
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Alpha changes no geometry, so only the view itself is redrawn and the parent's bounds are
     * left alone.
     */
    public void setAlpha(final float value) {
        if (alpha != value) {
            alpha = value;
            final View view = viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public float getPivotX() {
        return pivotX;
    }

    public void setPivotX(final float value) {
        // The !hasPivot test lets the first call take effect even when the value equals the
        // default 0; for example, setPivotX(0) on a fresh instance moves the pivot from width/2 to
        // 0.
        if (!hasPivot || (pivotX != value)) {
            captureBoundsBefore();
            hasPivot = true;
            pivotX = value;
            invalidateBounds();
        }
    }

    public float getPivotY() {
        return pivotY;
    }

    public void setPivotY(final float value) {
        if (!hasPivot || (pivotY != value)) {
            captureBoundsBefore();
            hasPivot = true;
            pivotY = value;
            invalidateBounds();
        }
    }

    public float getRotationZ() {
        return rotationZ;
    }

    /**
     * Like every geometric setter, it records the old bounds before the field changes and
     * invalidates afterwards, so both the old and new areas repaint. An unchanged value does
     * nothing.
     */
    public void setRotationZ(final float value) {
        if (rotationZ != value) {
            captureBoundsBefore();
            rotationZ = value;
            invalidateBounds();
        }
    }

    public float getRotationX() {
        return rotationX;
    }

    public void setRotationX(final float value) {
        if (rotationX != value) {
            captureBoundsBefore();
            rotationX = value;
            invalidateBounds();
        }
    }

    public float getRotationY() {
        return rotationY;
    }

    public void setRotationY(final float value) {
        if (rotationY != value) {
            captureBoundsBefore();
            rotationY = value;
            invalidateBounds();
        }
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(final float value) {
        if (scaleX != value) {
            captureBoundsBefore();
            scaleX = value;
            invalidateBounds();
        }
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(final float value) {
        if (scaleY != value) {
            captureBoundsBefore();
            scaleY = value;
            invalidateBounds();
        }
    }

    public int getScrollX() {
        final View view = viewRef.get();
        return (view == null) ? 0 : view.getScrollX();
    }

    public int getScrollY() {
        final View view = viewRef.get();
        return (view == null) ? 0 : view.getScrollY();
    }

    public float getTranslationX() {
        return translationX;
    }

    public void setTranslationX(final float value) {
        if (translationX != value) {
            captureBoundsBefore();
            translationX = value;
            invalidateBounds();
        }
    }

    public float getTranslationY() {
        return translationY;
    }

    public void setTranslationY(final float value) {
        if (translationY != value) {
            captureBoundsBefore();
            translationY = value;
            invalidateBounds();
        }
    }

    public float getX() {
        final View view = viewRef.get();
        return (view == null) ? 0 : view.getLeft() + translationX;
    }

    /**
     * Converts an absolute x in the parent into a translation: with left 10, setX(50) sets
     * translationX to 40.
     */
    public void setX(final float value) {
        final View view = viewRef.get();
        if (view != null) {
            setTranslationX(value - view.getLeft());
        }
    }

    public float getY() {
        final View view = viewRef.get();
        return (view == null) ? 0 : view.getTop() + translationY;
    }

    public void setY(final float value) {
        final View view = viewRef.get();
        if (view != null) {
            setTranslationY(value - view.getTop());
        }
    }

    private void captureBoundsBefore() {
        final View view = viewRef.get();
        if (view != null) {
            computeBounds(boundsBefore, view);
        }
    }

    /**
     * Needs a parent. Floor and ceil widen fractional bounds to whole pixels, so 10.4 to 20.6
     * becomes 10 to 21.
     */
    private void invalidateBounds() {
        final View view = viewRef.get();
        if ((view != null) && (view.getParent() != null)) {
            final RectF bounds = boundsAfter;
            computeBounds(bounds, view);
            bounds.union(boundsBefore);
            ((View) view.getParent()).invalidate((int) Math.floor(bounds.left),
                    (int) Math.floor(bounds.top), (int) Math.ceil(bounds.right),
                    (int) Math.ceil(bounds.bottom));
        }
    }

    /**
     * Maps the untransformed view rectangle through the current transform to get its drawn area in
     * parent coordinates.
     */
    private void computeBounds(final RectF bounds, final View view) {
        bounds.set(0, 0, view.getWidth(), view.getHeight());
        final Matrix matrix = this.matrix;
        matrix.reset();
        buildMatrix(matrix, view);
        matrix.mapRect(bounds);

        // Move the bounds from the view's own coordinates into its parent's.
        bounds.offset(view.getLeft(), view.getTop());

        // Make sure left/right and top/bottom are properly ordered.
        if (bounds.right < bounds.left) {
            final float left = bounds.right;
            bounds.right = bounds.left;
            bounds.left = left;
        }

        if (bounds.bottom < bounds.top) {
            final float top = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = top;
        }
    }

    /**
     * Applies rotation, then scale, then translation, each composed after the previous one, so the
     * translation is never scaled or rotated.
     */
    private void buildMatrix(final Matrix matrix, final View view) {
        final float width = view.getWidth();
        final float height = view.getHeight();
        final float pivotX = hasPivot ? this.pivotX : (width / 2);
        final float pivotY = hasPivot ? this.pivotY : (height / 2);
        final float rotationX = this.rotationX;
        final float rotationY = this.rotationY;
        final float rotationZ = this.rotationZ;

        if ((rotationX != 0) || (rotationY != 0) || (rotationZ != 0)) {
            final Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            camera.rotateZ(-rotationZ);
            camera.getMatrix(matrix);
            camera.restore();
            // Shifting the pivot to the origin before the camera rotation and back afterwards
            // makes the view turn around the pivot instead of its top-left corner.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }

        final float scaleX = this.scaleX;
        final float scaleY = this.scaleY;
        if ((scaleX != 1) || (scaleY != 1)) {
            final float scaledWidth = scaleX * width;
            final float scaledHeight = scaleY * height;
            matrix.postScale(scaleX, scaleY);
            // Scaling happens about the origin, so this shift pulls the pivot back into place.
            // With width 100, a centre pivot of 50 and scaleX 2, offsetX is 50, so point 50 maps
            // to 100 and then back to 50.
            final float offsetX = (pivotX / width) * (scaledWidth - width);
            final float offsetY = (pivotY / height) * (scaledHeight - height);
            matrix.postTranslate(-offsetX, -offsetY);
        }

        matrix.postTranslate(translationX, translationY);
    }

    /**
     * Applies the stored alpha and transform to the view's drawing transformation.
     */
    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation transform) {
        final View view = viewRef.get();
        if (view != null) {
            // interpolatedTime is ignored; each frame simply shows the stored values.
            transform.setAlpha(alpha);
            buildMatrix(transform.getMatrix(), view);
        }
    }
}
