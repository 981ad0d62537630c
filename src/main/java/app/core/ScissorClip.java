/*
 * Keeps a stack of nested OpenGL scissor rectangles. Each push intersects the new area with the
 * current top, so nested clips can only shrink. Each pop restores the parent's scissor, or turns
 * the test off when the stack empties. measureBounds converts a local area into screen coordinates
 * through a transform and a camera, producing a rectangle that can be pushed. All state is static
 * and shared, so pushes and pops must be paired.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;

public class ScissorClip {

    public static Array < Rectangle > scissorStack = new Array < Rectangle > ();
    static public Vector3 tmpMatrix = new Vector3();
    public static final Rectangle tmpRect = new Rectangle();

    /**
     * Rounds to whole pixels and makes negative sizes positive by moving the origin, e.g. x 10
     * with width -4 becomes x 6 with width 4.
     */
    public static void normalizeRect(Rectangle rect) {
        rect.x = Math.round(rect.x);
        rect.y = Math.round(rect.y);
        rect.width = Math.round(rect.width);
        rect.height = Math.round(rect.height);
        if (rect.width < 0) {
            rect.width = -rect.width;
            rect.x -= rect.width;
        }
        if (rect.height < 0) {
            rect.height = -rect.height;
            rect.y -= rect.height;
        }
    }

    public static Rectangle popScissor() {
        Rectangle old = scissorStack.pop();
        if (scissorStack.size == 0) {
            Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
        } else {
            Rectangle scissor = scissorStack.peek();
            HdpiUtils.glScissor((int) scissor.x, (int) scissor.y, (int) scissor.width, (int) scissor.height);
        }
        return old;
    }

    /**
     * Returns false without touching the stack when the area is empty, and only a true result must
     * later be matched by popScissor. The given rectangle itself is modified and stored, so the
     * caller should not reuse it while it is pushed.
     */
    public static boolean pushScissor(Rectangle scissor) {
        normalizeRect(scissor);
        if (scissorStack.size == 0) {
            if (scissor.width < 1 || scissor.height < 1) return false;
            Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        } else {
            // merge scissors
            Rectangle parent = scissorStack.get(scissorStack.size - 1);
            // Intersection example: parent (0,0,100,100) and child (50,50,100,100) give
            // (50,50,50,50).
            float minX = Math.max(parent.x, scissor.x);
            float maxX = Math.min(parent.x + parent.width, scissor.x + scissor.width);
            if (maxX - minX < 1) return false;
            float minY = Math.max(parent.y, scissor.y);
            float maxY = Math.min(parent.y + parent.height, scissor.y + scissor.height);
            if (maxY - minY < 1) return false;
            scissor.x = minX;
            scissor.y = minY;
            scissor.width = maxX - minX;
            scissor.height = Math.max(1, maxY - minY);
        }
        scissorStack.add(scissor);
        HdpiUtils.glScissor((int) scissor.x, (int) scissor.y, (int) scissor.width, (int) scissor.height);
        return true;
    }

    // Projects both corners of the area to screen space and stores the result in rv
    static public void measureBounds(Camera camera, float x, float y, float width , float height, Matrix4 transform, Rectangle transformedBounds, Rectangle rv) {
        tmpMatrix.set(transformedBounds.x, transformedBounds.y, 0);
        tmpMatrix.mul(transform);
        // Width and height come from the projected far corner, so they can be negative;
        // pushScissor normalizes that.
        camera.project(tmpMatrix, x, y, width, height);
        rv.x = tmpMatrix.x;
        rv.y = tmpMatrix.y;
        tmpMatrix.set(transformedBounds.x + transformedBounds.width, transformedBounds.y + transformedBounds.height, 0);
        tmpMatrix.mul(transform);
        camera.project(tmpMatrix, x, y, width, height);
        rv.width = tmpMatrix.x - rv.x;
        rv.height = tmpMatrix.y - rv.y;
    }
}
