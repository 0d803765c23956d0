package android.support.v7.d.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R.style;
import android.support.v7.appcompat.R.styleable;
import android.util.LayoutDirection;

/**
 * Stroked three-bar icon that morphs into an arrow as progress goes from 0 to 1. All geometry
 * is rebuilt on each draw.
 */
public class DrawerArrowDrawable extends Drawable {
    /**
     * 45 degrees in radians. It is both the final arrow-head angle and the angle used to project
     * half the stroke in setBarThickness.
     */
    private static final float ARROW_HEAD_ANGLE = ((float) Math.toRadians(45));
    private final Paint paint;
    private final Path path;
    private final int size;
    private boolean verticalMirror;
    private int direction;
    private float barLength;
    private float arrowHeadLength;
    private float arrowShaftLength;
    private float barGap;
    /**
     * Recomputed only in setBarThickness, so it always matches the current stroke width.
     */
    private float maxCutForBarSize;
    /**
     * Not clamped. Since lerp extrapolates, values outside 0 to 1 overshoot the bar or arrow
     * shape.
     */
    private float progress;
    private boolean spin;

    public DrawerArrowDrawable(Context context) {
        this.paint = new Paint();
        this.path = new Path();
        this.verticalMirror = false;
        // Direction 2 is the default branch in draw: reverse follows the layout direction.
        this.direction = 2;
        // Stroke style is required because the path holds only open line segments, which a fill
        // would not draw.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.MITER);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint.setAntiAlias(true);

        // Reads theme attributes once. The array is recycled after the last read, so no reads may
        // follow that call.
        TypedArray array = context.getTheme().obtainStyledAttributes(null, styleable.DrawerArrowToggle, android.support.v7.appcompat.R.attr.drawerArrowStyle, style.Base_Widget_AppCompat_DrawerArrowToggle);
        setColor(array.getColor(styleable.DrawerArrowToggle_color, 0));
        setBarThickness(array.getDimension(styleable.DrawerArrowToggle_thickness, 0.0F));
        setSpinEnabled(array.getBoolean(styleable.DrawerArrowToggle_spinBars, true));
        // Gap, bar length and head length are rounded to whole pixels, so 2.6 becomes 3. The shaft
        // length is not rounded.
        setGapSize(Math.round(array.getDimension(styleable.DrawerArrowToggle_gapBetweenBars, 0.0F)));
        size = array.getDimensionPixelSize(styleable.DrawerArrowToggle_drawableSize, 0);
        barLength = Math.round(array.getDimension(styleable.DrawerArrowToggle_barLength, 0.0F));
        arrowHeadLength = Math.round(array.getDimension(styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
        arrowShaftLength = array.getDimension(styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
        array.recycle();
    }

    /**
     * Linear interpolation with t not clamped. For example, lerp(10, 20, 0.25) = 12.5.
     */
    private static float lerp(float from, float to, float t) {
        return from + t * (to - from);
    }

    /**
     * Like the other setters, this redraws only when the value actually changes.
     */
    public void setColor(int color) {
        if (color != paint.getColor()) {
            paint.setColor(color);
            invalidateSelf();
        }

    }

    public void setSpinEnabled(boolean spinBars) {
        if (this.spin != spinBars) {
            this.spin = spinBars;
            invalidateSelf();
        }

    }

    public void setBarThickness(float thickness) {
        if (paint.getStrokeWidth() != thickness) {
            paint.setStrokeWidth(thickness);
            // Half the stroke projected at 45 degrees. A thickness of 4 gives 2 * cos(45°) ≈
            // 1.414.
            maxCutForBarSize = (float) (thickness / 2.0F * Math.cos(ARROW_HEAD_ANGLE));
            invalidateSelf();
        }

    }

    public void setVerticalMirror(boolean flip) {
        if (this.verticalMirror != flip) {
            this.verticalMirror = flip;
            invalidateSelf();
        }

    }

    public void setGapSize(float gapBetweenBars) {
        if (gapBetweenBars != this.barGap) {
            this.barGap = gapBetweenBars;
            invalidateSelf();
        }

    }

    /**
     * 0 draws bars and 1 draws the arrow. Redraws only when the value changes.
     */
    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }

    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        boolean reverse;
        // 0 never reverses and 1 always reverses. 2 reverses when the layout direction is RTL, and 3
        // when it is LTR.
        switch (direction) {
            case 0:
                reverse = false;
                break;
            case 1:
                reverse = true;
                break;
            case 2:
            default:
                reverse = DrawableCompat.getLayoutDirection(this) == LayoutDirection.RTL;
                break;
            case 3:
                reverse = DrawableCompat.getLayoutDirection(this) == LayoutDirection.LTR;
        }

        // Head bar length is the arrow-head length used as both legs of a right triangle. For
        // example, arrowHeadLength = 10 gives ≈ 14.14.
        float arrowWidth = (float) Math.sqrt(arrowHeadLength * arrowHeadLength * 2);
        // At progress 0 the outer bars are barLength long, and at 1 they are the arrow-head
        // diagonal.
        float topBottomBarLength = lerp(barLength, arrowWidth, progress);
        float middleBarLength = lerp(barLength, arrowShaftLength, progress);
        // Trims each end of the middle bar by up to maxCutForBarSize as progress nears 1.
        float middleBarCut = Math.round(lerp(0.0F, maxCutForBarSize, progress));
        // Used only to aim the outer bars through cos and sin. It never rotates the canvas itself.
        float canvasRotate = lerp(0.0F, ARROW_HEAD_ANGLE, progress);
        // The top and bottom bars spin through 180 degrees. The direction depends on reverse.
        float topBottomRotate = lerp(reverse ? 0.0F : -180.0F, reverse ? 180.0F : 0.0F, progress);
        // With arrowHeadLength 10 at full progress, 14.14 times cos and sin of 45 degrees gives 10
        // across and 10 down.
        float arrowWidthRounded = Math.round(topBottomBarLength * Math.cos(canvasRotate));
        float arrowHeightRounded = Math.round(topBottomBarLength * Math.sin(canvasRotate));
        // Clears the previous frame's segments. Without it, every draw would add to the old path.
        path.rewind();
        // Vertical offset of the outer bars shrinks from gap plus stroke to -maxCutForBarSize. At
        // full progress they meet the middle bar.
        float topBottomArrowSize = lerp(this.barGap + this.paint.getStrokeWidth(), -maxCutForBarSize, progress);
        // The middle bar is centred on x = 0. The outer bars start at its left end, which becomes
        // the arrow tip.
        float arrowEdge = -middleBarLength / 2.0F;
        path.moveTo(arrowEdge + middleBarCut, 0.0F);
        path.rLineTo(middleBarLength - middleBarCut * 2.0F, 0.0F);
        // The two outer bars mirror each other about y = 0 and run away from it, which forms the
        // head.
        path.moveTo(arrowEdge, topBottomArrowSize);
        path.rLineTo(arrowWidthRounded, arrowHeightRounded);
        path.moveTo(arrowEdge, -topBottomArrowSize);
        path.rLineTo(arrowWidthRounded, -arrowHeightRounded);
        path.close();
        // Translate and rotate stay inside this save and restore pair, so the caller's canvas is
        // left unchanged.
        canvas.save();
        float strokeWidth = this.paint.getStrokeWidth();
        float dRadius = bounds.height() - 3.0F * strokeWidth - this.barGap * 2.0F;
        // Integer truncation happens before the multiply. For example, dRadius 21 gives 21 / 4 =
        // 5, then 10, plus 1.5 * stroke plus gap.
        float shiftHeight = (float) ((int) dRadius / 4 * 2 + (strokeWidth * 1.5 + this.barGap));
        // With height 24, stroke 2 and gap 3, dRadius is 12 and shiftHeight is 12, the vertical
        // centre. Rotations pivot on this point.
        canvas.translate(bounds.centerX(), shiftHeight);
        if (this.spin) {
            // The sign flips when exactly one of reverse and verticalMirror is set.
            float rot = (reverse ^ verticalMirror ? -1 : 1) * topBottomRotate;
            canvas.rotate(rot);
        } else if (reverse) {
            canvas.rotate(180.0F);
        }

        canvas.drawPath(path, this.paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

    }

    @Override
    public int getOpacity() {
        // Always translucent, since the strokes never cover the whole bounds.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Invalidates on every call, even when the filter is the same.
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    /**
     * Width and height both use drawableSize, so the intrinsic size is square.
     */
    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }
}
