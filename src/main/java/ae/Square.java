/*
 * Builds a four-vertex polygon from two opposite corners, choosing an upright or a flat layout and
 * a unit normal.
 */
package ae;

import java.awt.Color;

/** a square is built with 2 opposite vertices */
public class Square extends Polygon3d {
public Square(Vertex p1, Vertex p2) {
this(p1, p2, null);
}
public Square(Vertex p1, Vertex p2, Texture texture) {
Vertex u = new Vertex();
Vertex v = new Vertex();
this.texture = texture;
double nx;
double ny;
double nz;
// Corners that differ in y make an upright face whose normal is u×v, the vertical edge crossed
// with the horizontal one, so ny is always 0.
if (p1.y != p2.y) {
p[0] = new Vertex(p2.x, p2.y, p2.z, p1.u, p2.v);
p[1] = new Vertex(p2.x, p1.y, p2.z, p1.u, p1.v);
p[2] = new Vertex(p1.x, p1.y, p1.z, p2.u, p1.v);
p[3] = new Vertex(p1.x, p2.y, p1.z, p2.u, p2.v);
u.x = 0; u.y = p2.y-p1.y; u.z = 0;
v.x = p2.x-p1.x; v.y = 0; v.z = p2.z-p1.z;
nx = v.z*u.y;
ny = 0;
nz = -u.y*v.x;
}
else { // inverse normal
// Corners at the same height make a flat face whose normal is fixed at (0,-1,0).
p[0] = new Vertex(p2);
p[1] = new Vertex(p2.x, p1.y, p1.z, p1.u, p2.v);
p[2] = new Vertex(p1);
p[3] = new Vertex(p1.x, p2.y, p2.z, p2.u, p1.v);
nx = 0;
ny = -1;
nz = 0;
}
middle=new Vertex((p1.x+p2.x)/2, (p1.y+p2.y)/2, (p1.z+p2.z)/2, (p1.u+p2.u)/2,(p1.v+p2.v)/2);
// normal
double length=Math.sqrt(nx*nx+ny*ny+nz*nz);
normal.x=nx/length;
normal.y=ny/length;
normal.z=nz/length;
col=new Color(0, 0, 255);
vertcount=4;
}
}
