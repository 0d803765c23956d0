package android.support.v7.d.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.appcompat.R.style;
import android.support.v7.appcompat.R.styleable;

/**
 * Stroked three-bar icon that morphs into an arrow as progress k_2 goes from 0 to 1. All geometry
 * is rebuilt on each draw.
 */
public class DrawerArrowDrawable extends Drawable {
    /**
     * 45 degrees in radians. It is both the final arrow-head angle and the angle used to project
     * half the stroke in b(float).
     */
    private static final float b_3 = ((float) Math.toRadians(45));
    private final Paint a;
    private final Path h;
    private final int i;
    private boolean j;
    private int m;
    private float d;
    private float c;
    private float e;
    private float f;
    private float l_2;
    private float k_2;
    private boolean g;

    public DrawerArrowDrawable(Context context) {
        this.a = new Paint();
        this.h = new Path();
        this.j = false;
        // Mode 2 is the default branch in draw: reverse follows the layout direction.
        this.m = 2;
        this.a.setStyle(Paint.Style.STROKE);
        this.a.setStrokeJoin(Paint.Join.MITER);
        this.a.setStrokeCap(Paint.Cap.BUTT);
        this.a.setAntiAlias(true);

        // Reads theme attributes once. The array is recycled after the last read, so no reads may
        // follow that call.
        TypedArray array = context.getTheme().obtainStyledAttributes(null, styleable.DrawerArrowToggle, android.support.v7.appcompat.R.attr.drawerArrowStyle, style.Base_Widget_AppCompat_DrawerArrowToggle);
        a(array.getColor(styleable.DrawerArrowToggle_color, 0));
        b(array.getDimension(styleable.DrawerArrowToggle_thickness, 0.0F));
        a(array.getBoolean(styleable.DrawerArrowToggle_spinBars, true));
        c((float) Math.round(array.getDimension(styleable.DrawerArrowToggle_gapBetweenBars, 0.0F)));
        i = array.getDimensionPixelSize(styleable.DrawerArrowToggle_drawableSize, 0);
        d = (float) Math.round(array.getDimension(styleable.DrawerArrowToggle_barLength, 0.0F));
        c = (float) Math.round(array.getDimension(styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
        e = array.getDimension(styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
        array.recycle();
    }

    /**
     * Linear interpolation with t not clamped. For example, a(10, 20, 0.25) = 12.5.
     */
    private static float a(float from, float to, float t) {
        return from + t * (to - from);
    }

    public void a(int color) {
        if (color != a.getColor()) {
            a.setColor(color);
            invalidateSelf();
        }

    }

    public void a(boolean spinBars) {
        if (this.g != spinBars) {
            this.g = spinBars;
            invalidateSelf();
        }

    }

    public void b(float thickness) {
        if (a.getStrokeWidth() != thickness) {
            a.setStrokeWidth(thickness);
            // Half the stroke projected at 45 degrees. A thickness of 4 gives 2 * cos(45°) ≈
            // 1.414.
            l_2 = (float) ((double) (thickness / 2.0F) * Math.cos(b_3));
            invalidateSelf();
        }

    }

    public void b(boolean flip) {
        if (this.j != flip) {
            this.j = flip;
            invalidateSelf();
        }

    }

    public void c(float gapBetweenBars) {
        if (gapBetweenBars != this.f) {
            this.f = gapBetweenBars;
            invalidateSelf();
        }

    }

    /**
     * 0 draws bars and 1 draws the arrow. Redraws only when the value changes.
     */
    public void d(float progress) {
        if (this.k_2 != progress) {
            this.k_2 = progress;
            invalidateSelf();
        }

    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        boolean reverse;
        // 0 never reverses and 1 always reverses. 2 reverses when the layout direction is 1, and 3 when it is
        // 0.
        switch (m) {
            case 0:
                reverse = false;
                break;
            case 1:
                reverse = true;
                break;
            case 2:
            default:
                reverse = android.support.v4.graphics.drawable.DrawableCompat.getLayoutDirection(this) == 1;
                break;
            case 3:
                reverse = android.support.v4.graphics.drawable.DrawableCompat.getLayoutDirection(this) == 0;
        }

        // Head bar length is the arrow-head length used as both legs of a right triangle. For
        // example, c = 10 gives ≈ 14.14.
        float arrowWidth = (float) Math.sqrt(c * c * 2);
        float middleBarSize = a(d, arrowWidth, k_2);
        float middleBarCut = a(d, e, k_2);
        // Trims each end of the middle bar by up to l_2 as progress nears 1.
        float rotation = Math.round(a(0.0F, l_2, k_2));
        float canvasRotate = a(0.0F, b_3, k_2);
        // The top and bottom bars spin through 180 degrees. The direction depends on reverse.
        float topBottomRotate = a(reverse ? 0.0F : -180.0F, reverse ? 180.0F : 0.0F, k_2);
        float arrowWidthRounded = (float) Math.round((double) middleBarSize * Math.cos(canvasRotate));
        float arrowHeightRounded = (float) Math.round((double) middleBarSize * Math.sin(canvasRotate));
        h.rewind();
        // Vertical offset of the outer bars shrinks from gap plus stroke to -l_2. At full progress
        // they meet the middle bar.
        float topBottomArrowSize = a(this.f + this.a.getStrokeWidth(), -l_2, k_2);
        float arrowEdge = -middleBarCut / 2.0F;
        h.moveTo(arrowEdge + rotation, 0.0F);
        h.rLineTo(middleBarCut - rotation * 2.0F, 0.0F);
        h.moveTo(arrowEdge, topBottomArrowSize);
        h.rLineTo(arrowWidthRounded, arrowHeightRounded);
        h.moveTo(arrowEdge, -topBottomArrowSize);
        h.rLineTo(arrowWidthRounded, -arrowHeightRounded);
        h.close();
        canvas.save();
        float strokeWidth = this.a.getStrokeWidth();
        float dRadius = (float) bounds.height() - 3.0F * strokeWidth - this.f * 2.0F;
        // Integer truncation happens before the multiply. For example, dRadius 21 gives 21 / 4 =
        // 5, then 10, plus 1.5 * stroke plus gap.
        float shiftHeight = (float) ((float) ((int) dRadius / 4 * 2) + (strokeWidth * 1.5 + (double) this.f));
        canvas.translate((float) bounds.centerX(), shiftHeight);
        if (this.g) {
            // The sign flips when exactly one of reverse and j is set.
            float rot = (reverse ^ j ? -1 : 1) * topBottomRotate;
            canvas.rotate(rot);
        } else if (reverse) {
            canvas.rotate(180.0F);
        }

        canvas.drawPath(h, this.a);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != a.getAlpha()) {
            a.setAlpha(alpha);
            invalidateSelf();
        }

    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        a.setColorFilter(cf);
        invalidateSelf();
    }

    /**
     * Width and height both use drawableSize, so the intrinsic size is square.
     */
    @Override
    public int getIntrinsicHeight() {
        return i;
    }

    @Override
    public int getIntrinsicWidth() {
        return i;
    }
}
