/*
 * Image view that fits its drawable inside the view, lets the user pinch-zoom between minScale and
 * maxScale and drag the zoomed image, and treats a nearly stationary tap as a click. The touch
 * listener, the ScaleListener and onMeasure all change one shared Matrix, and each change is
 * followed by fixTrans, which pulls the translation back within bounds. contentWidth and
 * contentHeight hold the fitted size at scale 1, and multiplying them by currentScale gives the
 * image's current on-screen extent.
 */
package utills.common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {

    /**
     * Mutated in place by dragging, scaling and fitting, then handed back with setImageMatrix.
     */
    Matrix matrix;

    // We can be in one of these 3 states
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    // Largest finger movement (in pixels) that still counts as a click
    static final int CLICK = 3;

    /**
     * DRAG from a first-finger down, ZOOM once a pinch begins, NONE after a finger lifts.
     */
    int touchMode = NONE;

    PointF lastTouch = new PointF();
    PointF startTouch = new PointF();

    /**
     * Bounds for currentScale, relative to the fitted size; setMaxZoom changes the upper one.
     */
    float minScale = 1f;
    float maxScale = 3f;
    /**
     * Reused buffer for Matrix.getValues, sized for its nine entries.
     */
    float[] matrixValues;

    int viewWidth, viewHeight;

    /**
     * Fitted image size at scale 1; set in onMeasure and zero until the first fit.
     */
    protected float contentWidth;
    protected float contentHeight;
    /**
     * Last measured size, so onMeasure refits only when the size changes, such as on rotation.
     */
    int prevViewWidth, prevViewHeight;
    float currentScale = 1f;
    ScaleGestureDetector scaleDetector;
    Context context;

    public TouchImageView(Context context) {
        super(context);

        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {

        super.setClickable(true);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        matrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ImageView.ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Fed every event first, so onScaleBegin can switch to ZOOM before the MOVE case
                // checks the mode.
                scaleDetector.onTouchEvent(event);
                PointF curr = new PointF(event.getX(), event.getY());

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(curr);
                        startTouch.set(lastTouch);
                        touchMode = DRAG;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == DRAG) {
                            float deltaX = curr.x - lastTouch.x;
                            float deltaY = curr.y - lastTouch.y;
                            // getFixDragTrans zeroes the step on an axis where the scaled image
                            // fits the view, so a fitted image can only move along an axis where
                            // it overflows.
                            float fixTransX = getFixDragTrans(deltaX, viewWidth, contentWidth * currentScale);
                            float fixTransY = getFixDragTrans(deltaY, viewHeight, contentHeight * currentScale);
                            matrix.postTranslate(fixTransX, fixTransY);
                            fixTrans();
                            lastTouch.set(curr.x, curr.y);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        touchMode = NONE;
                        // Measured from the DOWN point: a lift 2 px right and 1 px down is a
                        // click, while 3 px on either axis is not.
                        int xDiff = (int) Math.abs(curr.x - startTouch.x);
                        int yDiff = (int) Math.abs(curr.y - startTouch.y);
                        if (xDiff < CLICK && yDiff < CLICK)
                            performClick();
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // After one finger of a pinch lifts, panning stays off until the next
                        // first-finger DOWN.
                        touchMode = NONE;
                        break;
                }

                setImageMatrix(matrix);
                invalidate();
                return true;
                // indicate event was handled
            }

        });
    }

    /**
     * Performs boundary checking and fixes the image matrix if it
     * is out of bounds.
     */
    public void fixTrans() {
        matrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        float fixTransX = getFixTrans(transX, viewWidth, contentWidth * currentScale);
        float fixTransY = getFixTrans(transY, viewHeight, contentHeight * currentScale);

        if (fixTransX != 0 || fixTransY != 0)
            matrix.postTranslate(fixTransX, fixTransY);
    }

    /**
     * If the translate trans puts the image off the view, return the smallest amount
     * to correct the problem.
     *
     * @param trans    the translation to be corrected
     * @param viewSize the view size
     * @param contentSize the content size
     * @return the value to be applied to the current
     * translation of the image
     */
    public float getFixTrans(float trans, float viewSize, float contentSize) {
        // The allowed range is [0, view-content] when the image fits and [view-content, 0] when it
        // is larger. A view of 100 and content of 150 allow -50 to 0: trans 10 returns -10, and
        // trans -70 returns 20.
        float minTrans, maxTrans;

        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;

        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        if (trans < minTrans)
            return -trans + minTrans;
        if (trans > maxTrans)
            return -trans + maxTrans;
        return 0;
    }

    public float getFixDragTrans(float delta, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return 0;
        }
        return delta;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        //
        // Rescales image on rotation
        //
        if (prevViewWidth == viewWidth && prevViewHeight == viewHeight || viewWidth == 0 || viewHeight == 0) {
            return;
        }

        // Reached only when the size changed and both sides are nonzero.
        prevViewHeight = viewHeight;
        prevViewWidth = viewWidth;

        // Only an unzoomed image is refitted; a zoomed one just has its translation clamped.
        if (currentScale == 1) {
            Drawable drawable = getDrawable();
            if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                return;
            }
            int bmWidth = drawable.getIntrinsicWidth();
            int bmHeight = drawable.getIntrinsicHeight();

            // A 1000x500 view with a 200x200 drawable gives scales 5 and 2.5; the smaller, 2.5,
            // makes the image 500x500, centered with 250 px spare on each side horizontally and
            // none vertically.
            float scaleX = (float) viewWidth / (float) bmWidth;
            float scaleY = (float) viewHeight / (float) bmHeight;
            float scale = Math.min(scaleX, scaleY);
            matrix.setScale(scale, scale);

            // Center the image
            float redundantYSpace = (float) viewHeight - (scale * (float) bmHeight);
            float redundantXSpace = (float) viewWidth - (scale * (float) bmWidth);
            redundantYSpace /= (float) 2;
            redundantXSpace /= (float) 2;

            matrix.postTranslate(redundantXSpace, redundantYSpace);

            contentWidth = viewWidth - (2 * redundantXSpace);
            contentHeight = viewHeight - (2 * redundantYSpace);
            setImageMatrix(matrix);
        }
        fixTrans();
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            // Clamping rewrites the factor too: at 2.8 a factor of 1.2 would reach 3.36, so
            // currentScale becomes 3 and the factor becomes 3/2.8, about 1.07, keeping the matrix
            // in step.
            float origScale = currentScale;
            currentScale *= mScaleFactor;
            if (currentScale > maxScale) {
                currentScale = maxScale;
                mScaleFactor = maxScale / origScale;
            } else if (currentScale < minScale) {
                currentScale = minScale;
                mScaleFactor = minScale / origScale;
            }

            // While either axis fits the view, zoom pivots on the view center; otherwise it pivots
            // on the fingers' focus point.
            if (contentWidth * currentScale <= viewWidth || contentHeight * currentScale <= viewHeight)
                matrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2, viewHeight / 2);
            else
                matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());

            fixTrans();
            return true;
        }
    }

    /**
     * A scale already above the new maximum is clamped only on the next onScale.
     */
    public void setMaxZoom(float x) {
        maxScale = x;
    }
}
