package ae;

import java.awt.Color;

/** a virtual polygon with points and normal */


public class Polygon3d {
  /**
   * Fixed capacity of 16 points; every per-point array and loop here assumes at most 16.
   */
  int[] spx = new int[16]; /** all the x-coordinates of the points */
  int[] spy = new int[16];

  Vertex[] p = new Vertex[16]; /** all poinst of the polygon */
  Vertex normal = new Vertex(); /** normal of the polygion */
  Vertex middle = new Vertex(); /** center point of polygon */
  double lightprop; // light proportion

  int vertcount; /** number of the points of the polygon */
  Color col; /** color of the polygon */
  double minz, maxz; /** minimum and maximum z-value of all its points */

  Texture texture; /** texture drawn on the polygon */

  public Polygon3d() {
  }

  /**
   * Deep copy of the points, middle and normal; the texture is shared, not copied. poly.col must
   * not be null.
   */
  public Polygon3d(Polygon3d poly) {
    for (int i = 0; i < spx.length; i++) {
      spx[i] = poly.spx[i];
      spy[i] = poly.spy[i];
      if (poly.p[i] != null) {
        p[i] = new Vertex(poly.p[i]);
      }
    }
    middle = new Vertex(poly.middle);
    normal = new Vertex(poly.normal);
    lightprop = poly.lightprop;
    vertcount = poly.vertcount;
    col = new Color(poly.col.getRed(), poly.col.getGreen(), poly.col.getBlue());
    minz = poly.minz;
    maxz = poly.maxz;
    texture = poly.texture;
  }
  
  /**
     * clips a polygon to the back of a plane
       */
  public boolean clipback(Plane clip) {
    Vertex temp = new Vertex();
    Polygon3d clipped = new Polygon3d(this);
    boolean clipback = false;
    int newi = 0;
    double olddist = p[0].dotproduct(clip.normal);
    boolean oldin = (olddist >= clip.dist);
    double newdist;
    double r;
    boolean newin;
    int i = 0;
    // The edge from the last point back to p[0] is handled through i % vertcount.
    while (i < vertcount) {
      if (oldin) {
        clipped.p[newi++] = new Vertex(p[i % vertcount]);
        clipback = true;
      }
      i++;
      newdist = p[i % vertcount].dotproduct(clip.normal);
      newin = (newdist >= clip.dist);
      if (newin != oldin) {
        // Fraction of the edge where it meets the plane: olddist 2, newdist 6, dist 3 gives r
        // 0.25. Texture coordinates are truncated to int.
        r = (clip.dist - olddist) / (newdist - olddist);
        temp.x = p[i-1].x + r * (p[i % vertcount].x - p[i-1].x);
        temp.y = p[i-1].y + r * (p[i % vertcount].y - p[i-1].y);
        temp.z = p[i-1].z + r * (p[i % vertcount].z - p[i-1].z);
        temp.u = p[i-1].u + (int)( r * (p[i % vertcount].u - p[i-1].u));
        temp.v = p[i-1].v + (int)( r * (p[i % vertcount].v - p[i-1].v));
        clipped.p[newi++] = new Vertex(temp);
        clipback = true;
      }
      oldin = newin;
      olddist = newdist;
    }
    clipped.vertcount = newi;
    for (i = 0; i < spx.length; i++) {
      spx[i] = clipped.spx[i];
      spy[i] = clipped.spy[i];
      if (i < clipped.vertcount) {
        p[i] = new Vertex(clipped.p[i]);
      }
    }
    normal = clipped.normal;
    lightprop = clipped.lightprop;
    vertcount = clipped.vertcount;
    col = new Color(clipped.col.getRed(), clipped.col.getGreen(), clipped.col.getBlue());
    double mx = 0.0, my = 0.0;
    // The depth bounds and middle are those of the points that remain.
    if (newi > 0) clipped.minz = clipped.maxz = clipped.p[0].z;
    for (i = 0; i < newi; i++) {
      if (clipped.p[i].z < clipped.minz) {
        clipped.minz = clipped.p[i].z;
      }
      if (clipped.p[i].z > clipped.maxz) {
        clipped.maxz = clipped.p[i].z;
      }
      mx += clipped.p[i].x;
      my += clipped.p[i].y;
    }
    clipped.middle = new Vertex(mx / clipped.vertcount, my / clipped.vertcount
                             , (clipped.minz + clipped.maxz) / 2.0
                             );
    minz = clipped.minz;
    maxz = clipped.maxz;
    middle = clipped.middle;
    return clipback;
  }

  /**
     * rotates the polygon by the orientation built from a, b and c
       */
  public void rotate(int a, int b, int c) {
    rotate(new Orient(a, b, c));
  }

/**
 * @param o1 object holding the rotation
 */
  public void rotate(Orient o1) {
    for (int j = 0; j < vertcount; j++) {
      p[j].rotate(o1);
    }
    normal.rotate(o1);
  }

  /**
   * Moves only the points; the normal is a direction and stays as it is.
   */
  public void translate(Vertex disp1) {
    for (int j = 0; j < vertcount; j++) {
      p[j].x = p[j].x + disp1.x;
      p[j].y = p[j].y + disp1.y;
      p[j].z = p[j].z + disp1.z;
    }
  }

 /**
  * @param g3d = the graphical area to draw on
  */
  public void paint(Virtual3d g3d) {
    g3d.fillPoly( p, vertcount, normal, texture);
  }

  public String  toString()
  {
    String  s="";
    for( int i = 0;  i < vertcount;  i ++)
      s += p[i];
    return s;
  }
}
