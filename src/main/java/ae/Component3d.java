package ae;

import java.awt.Component;

/**
 * Holds at most 100 polygons; adding past that throws ArrayIndexOutOfBoundsException.
 */
public class Component3d
{
    Component parent;
    Polygon3d poly[] = new Polygon3d[100];
    int polyCount = 0;

    public Component3d() {
    }




    /**
     * Deep copy: every polygon is duplicated.
     */
    public Component3d(Component3d v) {
        for (int i = 0; i < v.poly.length; i++)
            if (v.poly[i] != null)
                poly[i] = new Polygon3d(v.poly[i]);
        polyCount = v.polyCount;
    }

    public void add(Polygon3d p) {
        // Stores a copy of p, whereas add(Component3d) stores v's polygons by reference, so later
        // transforms of either show in both.
        poly[polyCount++] = new Polygon3d(p);
    }

    public void add(Component3d v) {
        for (int i = 0; i < v.polyCount; i++)
            poly[polyCount++] = v.poly[i];
    }

    public void rotate(int a, int b, int c) {
        rotate(new Orient(a, b, c));
    }

    public void rotate(Orient o1) {
        for (int i = 0; i < polyCount; i++)
            poly[i].rotate(o1);
    }

    public void translate(Vertex disp1) {
        for (int i = 0; i < polyCount; i++)
            poly[i].translate(disp1);
    }



    /*
     Sorts the polygons back to front, so that the nearest
     ones are drawn last.
     */
    public void depthOrder(Viewpoint vp) {
        int j;
        boolean isCorrectOrder;
        Polygon3d temp;

        // Bubble sort from far to near: after each outer pass the element at i+1 is final; pairs
        // not judged in order are swapped.
        for (int i = polyCount - 2; i >= 0; i--) {
            for (j = 0; j <= i; j++) {
                isCorrectOrder = false;
                // j lying wholly behind j+1 keeps its place; lying wholly in front forces a swap.
                // When their depth ranges overlap, j stays first only if some vertex of j lies
                // below j+1's plane value.
                if (poly[j].minz >= poly[j + 1].maxz) {
                    isCorrectOrder = true;
                }
                else {
                    if (poly[j].maxz < poly[j + 1].minz) {
                        isCorrectOrder = false;
                    }
                    else {
                        /* Does the 1st plane lie further away?*/
                        double planeDist = poly[j + 1].normal.dotproduct(poly[j + 1].
                            p[0]);

                        for (int k = 0; k < poly[j].vertcount && !isCorrectOrder; k++) {
                            if (poly[j + 1].normal.dotproduct(poly[j].p[k]) < planeDist) {
                                isCorrectOrder = true;
                            }
                        }
                    }
                }
                if (!isCorrectOrder) {
                    temp = poly[j];
                    poly[j] = poly[j + 1];
                    poly[j + 1] = temp;
                }
            }
        }

    }

    /**
     * Perspective projection: sx = w/2 + (w/2)(x/z), sy = h/2 - (w/2)(y/z), with both axes scaled
     * by half the width and y flipped. For w=160, h=120 the point (1, 0.5, 2) lands at (120, 40).
     */
    public void toScreen(int w, int h) {
          int midwidth = w / 2;
          int midheight = h / 2;

          for (int i = 0; i < polyCount; i++) {
                 // Start values assume every z is positive, which the front clip at z=2 provides.
                 double minz = 10000000;
                 double maxz = 0;

                 for (int j = 0; j < poly[i].vertcount; j++) {
                        double z = poly[i].p[j].z;

                        if (z < minz)
                          minz = z;
                        if (z > maxz)
                          maxz = z;
                        poly[i].spx[j] =
                              (int) (midwidth + midwidth * (poly[i].p[j].x / z));
                        poly[i].spy[j] =
                              (int) (midheight - midwidth * (poly[i].p[j].y / z));
                 }
                 poly[i].minz = minz;
                 poly[i].maxz = maxz;
          }
    }


    /*
     Clips the visible world against the viewing frustum, whose
     planes are defined by the calling function. Back-facing
     polygons and polygons clipped away entirely are dropped.
       */
    public Component3d clipworld(Plane[] frustum) {
          Component3d clippedworld = new Component3d();
          boolean oneoutside;

          //  For each polygon in the world.
          for (int i = 0; i < polyCount; i++) {
                 oneoutside = false;
                 boolean infrustum = true;

                 //Is the polygon facing away from the viewpoint?
                 if (poly[i].p[0].dotproduct(poly[i].normal) > 0)
                   infrustum = false;
                 else {

                        // Is the entire polygon wholly inside the frustum?
                        for (int j = 0; j < poly[i].vertcount && !oneoutside; j++) {
                               // Quick test for the 90-degree view pyramid: a vertex is inside
                               // only if z > 2, z > |x| and z > |y|; only polygons failing it are
                               // clipped.
                               if (poly[i].p[j].z <= 2 /*frontclip*/)
                                 oneoutside = true;
                               else if (poly[i].p[j].z <= Math.abs(poly[i].p[j].x))
                                 oneoutside = true;
                               else if (poly[i].p[j].z <= Math.abs(poly[i].p[j].y))
                                 oneoutside = true;
                        }

                        //Entire polygon not in frustum: clip it.
                        if (oneoutside) {
                               // Planes are clipped in turn, stopping at the first one that leaves
                               // nothing.
                               infrustum = poly[i].clipback(frustum[0]); //bottom
                               if (infrustum) {
                                     infrustum = poly[i].clipback(frustum[1]); //left
                                     if (infrustum) {
                                            infrustum = poly[i].clipback(frustum[2]); //right
                                            if (infrustum) {
                                                   infrustum = poly[i].clipback(frustum[3]); //top
                                                   if (infrustum) {
                                                          infrustum =
                                                            poly[i].clipback(frustum[4]); /* front */
                                                   }
                                            }
                                     }
                               }
                        }
                 }

                 /*
                         After the clip operations, add
                         the new polygon to the clippedworld volume if any
                         part of it remains.
                 */
                 if (infrustum) {
                        clippedworld.add(poly[i]);
                 }
          }
          return clippedworld;
    }

    /*
     Draws the world onto a buffered screen, polygon by
     polygon. The polygons have already been clipped and
     z-ordered.
       */
    public void drawVirtual(Virtual3d g3d) {

        // Must follow depthOrder so nearer polygons paint over farther ones.
        for (int i = 0; i < polyCount; i++) {
            poly[i].paint(g3d);
        }


    }
}
