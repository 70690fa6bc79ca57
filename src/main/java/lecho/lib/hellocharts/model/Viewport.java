/*
 * A mutable rectangle in data coordinates with width, height, centre, offset and union helpers.
 * The y axis grows upward, so height is top minus bottom.
 */
package lecho.lib.hellocharts.model;

/**
 * 图表数据坐标中的可见区域; top 大于 bottom.
 */
public class Viewport {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Viewport() {
    }

    public Viewport(float left, float top, float right, float bottom) {
        set(left, top, right, bottom);
    }

    public Viewport(Viewport v) {
        // A null source leaves all four edges at 0, which isEmpty reports as empty.
        if (v != null) set(v);
    }

    public Viewport set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        return this;
    }

    public Viewport set(Viewport v) {
        // Reads the fields directly, so a null argument throws NullPointerException, unlike the
        // copy constructor.
        return set(v.left, v.top, v.right, v.bottom);
    }

    public float width() {
        return right - left;
    }

    public float height() {
        return top - bottom;
    }

    public float centerX() {
        return (left + right) * 0.5f;
    }

    public float centerY() {
        return (top + bottom) * 0.5f;
    }

    public boolean isEmpty() {
        // Also true for zero size: left == right counts as empty, as does an inverted rectangle.
        return left >= right || bottom >= top;
    }

    public void offset(float dx, float dy) {
        left += dx;
        right += dx;
        top += dy;
        bottom += dy;
    }

    /**
     * Only grows the rectangle to cover the given edges and never shrinks it; for example, (0, 10,
     * 5, 0) united with (-2, 8, 3, -1) gives (-2, 10, 5, -1).
     */
    public void union(float l, float t, float r, float b) {
        if (l < left) left = l;
        if (r > right) right = r;
        if (t > top) top = t;
        if (b < bottom) bottom = b;
    }

    @Override
    public String toString() {
        return "Viewport [left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "]";
    }
}
