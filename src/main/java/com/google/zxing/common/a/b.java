/*
 * A constructor stores the image and a start box, failing at once if the box does not fit inside
 * the bounds b and c. a() keeps all its search state in locals: it widens the box side by side in
 * rounds until no side grows. It then scans inward from each corner for the first hit, meaning a
 * pixel for which a_3.a is true, and returns four h values offset by one unit. Any miss or bound
 * overrun ends in NotFoundException.
 */
package com.google.zxing.common.a;

import com.google.zxing.NotFoundException;
import com.google.zxing.h;

/**
 * Grows a search box from a start point until every side lies on a white border around the
 * black content, then locates the four corner points of that content.
 */
public final class b {
    private final com.google.zxing.common.b a_3;
    // image height
    private final int b;
    // image width
    private final int c;
    // left edge of the initial box
    private final int d;
    // right edge of the initial box
    private final int e;
    // top edge of the initial box
    private final int g;
    // bottom edge of the initial box
    private final int f;

    public b(com.google.zxing.common.b image) throws NotFoundException {
        // Defaults to a box of size 10 centred on e()/2 and f()/2 of the image.
        this(image, 10, image.e() / 2, image.f() / 2);
    }

    public b(com.google.zxing.common.b image, int initSize, int x, int y) throws NotFoundException {
        this.a_3 = image;
        this.b = image.f();
        this.c = image.e();
        // With initSize 10 at (50, 40), halfsize 5 gives columns 45 to 55 and rows 35 to 45; an
        // odd size loses one to integer division.
        int halfsize = initSize / 2;
        this.d = x - halfsize;
        this.e = x + halfsize;
        this.g = y - halfsize;
        this.f = y + halfsize;
        // A side equal to b or c is also rejected, so every scan index starts inside the bounds.
        if (this.g < 0 || this.d < 0 || this.f >= this.b || this.e >= this.c) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    public h[] a() throws NotFoundException {
        int left = this.d;
        int right = this.e;
        int top = this.g;
        int bottom = this.f;
        boolean sizeExceeded = false;
        boolean expanded = true;
        boolean foundOnRight = false;
        boolean foundOnBottom = false;
        boolean foundOnLeft = false;
        boolean everExpanded = false;
        boolean foundOnTop = false;
        // Each round tries right, bottom, left and top in turn, and repeats while any side met a
        // hit.
        while (expanded) {
            expanded = false;
            // push the right edge outwards until its column is free of black points
            boolean rightEdge = true;
            // Until a side first meets a hit it keeps moving across empty lines; after that it
            // stops at the first empty line, so the final box ends one clear line beyond the
            // content.
            while ((rightEdge || !foundOnRight) && right < this.c) {
                rightEdge = a(top, bottom, right, false);
                if (rightEdge) {
                    right++;
                    foundOnRight = true;
                    expanded = true;
                } else if (!foundOnRight) {
                    right++;
                }
            }
            // Running off the image on any side ends the search as a failure.
            if (right >= this.c) {
                sizeExceeded = true;
                break;
            }
            boolean bottomEdge = true;
            while ((bottomEdge || !foundOnBottom) && bottom < this.b) {
                bottomEdge = a(left, right, bottom, true);
                if (bottomEdge) {
                    bottom++;
                    foundOnBottom = true;
                    expanded = true;
                } else if (!foundOnBottom) {
                    bottom++;
                }
            }
            if (bottom >= this.b) {
                sizeExceeded = true;
                break;
            }
            boolean leftEdge = true;
            while ((leftEdge || !foundOnLeft) && left >= 0) {
                leftEdge = a(top, bottom, left, false);
                if (leftEdge) {
                    left--;
                    foundOnLeft = true;
                    expanded = true;
                } else if (!foundOnLeft) {
                    left--;
                }
            }
            if (left < 0) {
                sizeExceeded = true;
                break;
            }
            boolean topEdge = true;
            while ((topEdge || !foundOnTop) && top >= 0) {
                topEdge = a(left, right, top, true);
                if (topEdge) {
                    top--;
                    foundOnTop = true;
                    expanded = true;
                } else if (!foundOnTop) {
                    top--;
                }
            }
            if (top < 0) {
                sizeExceeded = true;
                break;
            }
            if (expanded) {
                everExpanded = true;
            }
        }
        // everExpanded stays false only if no round ever met a hit on any side.
        if (sizeExceeded || !everExpanded) {
            throw NotFoundException.getNotFoundInstance();
        }
        // size, the horizontal extent, caps the diagonal steps for all four corners.
        int size = right - left;
        h bottomRight = null;
        h bottomLeft = null;
        int bottomLeftStep = 1;
        // Step k scans from (left, bottom - k) to (left + k, bottom), a diagonal cutting off the
        // corner that moves inward as k grows; its first hit is taken as the corner.
        while (bottomLeft == null && bottomLeftStep < size) {
            bottomLeft = a(left, bottom - bottomLeftStep, left + bottomLeftStep, bottom);
            bottomLeftStep++;
        }
        if (bottomLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        h topLeft = null;
        int topLeftStep = 1;
        while (topLeft == null && topLeftStep < size) {
            topLeft = a(left, top + topLeftStep, left + topLeftStep, top);
            topLeftStep++;
        }
        if (topLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        h topRight = null;
        int topRightStep = 1;
        while (topRight == null && topRightStep < size) {
            // The right-hand corners mirror this by stepping left from right instead of right from
            // left.
            topRight = a(right, top + topRightStep, right - topRightStep, top);
            topRightStep++;
        }
        if (topRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int bottomRightStep = 1;
        while (bottomRight == null && bottomRightStep < size) {
            bottomRight = a(right, bottom - bottomRightStep, right - bottomRightStep, bottom);
            bottomRightStep++;
        }
        if (bottomRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        // Arguments go in bottom-right, bottom-left, top-right, top-left order; the result comes
        // back as top-left, bottom-left, top-right, bottom-right.
        return a(bottomRight, bottomLeft, topRight, topLeft);
    }

    // walks the segment from (aX, aY) to (bX, bY) and returns the first black point on it
    private h a(float aX, float aY, float bX, float bY) {
        // Samples i from 0 to dist - 1, so the end point itself is never tested; with dist 0
        // nothing is sampled and null is returned.
        int dist = a.a(a.a(aX, aY, bX, bY));
        float xStep = (bX - aX) / dist;
        float yStep = (bY - aY) / dist;
        for (int i = 0; i < dist; i++) {
            int x = a.a((i * xStep) + aX);
            int y = a.a((i * yStep) + aY);
            if (this.a_3.a(x, y)) {
                return new h(x, y);
            }
        }
        return null;
    }

    private h[] a(h bottomRight, h bottomLeft, h topRight, h topLeft) {
        float brX = bottomRight.a();
        float brY = bottomRight.b();
        float blX = bottomLeft.a();
        float blY = bottomLeft.b();
        float trX = topRight.a();
        float trY = topRight.b();
        float tlX = topLeft.a();
        float tlY = topLeft.b();
        // The offset pattern depends on whether the bottom-right x lies left of half of c. In the
        // other branch every point moves one unit toward the box interior, e.g. top-left by (+1,
        // +1) and bottom-right by (-1, -1).
        if (brX < this.c / 2.0f) {
            return new h[]{new h(tlX - 1.0f, tlY + 1.0f), new h(blX + 1.0f, blY + 1.0f), new h(trX - 1.0f, trY - 1.0f), new h(brX + 1.0f, brY - 1.0f)};
        }
        return new h[]{new h(tlX + 1.0f, tlY + 1.0f), new h(blX + 1.0f, blY - 1.0f), new h(trX - 1.0f, trY + 1.0f), new h(brX - 1.0f, brY - 1.0f)};
    }

    // true if any pixel from start to end on the given row (horizontal) or column is black
    private boolean a(int start, int end, int fixed, boolean horizontal) {
        // Both ends are inclusive, so start 10 and end 20 test 11 pixels.
        if (horizontal) {
            for (int x = start; x <= end; x++) {
                if (this.a_3.a(x, fixed)) {
                    return true;
                }
            }
            return false;
        }
        for (int y = start; y <= end; y++) {
            if (this.a_3.a(fixed, y)) {
                return true;
            }
        }
        return false;
    }
}
