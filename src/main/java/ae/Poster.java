package ae;

import java.awt.Color;

/**
 A 3d component displaying a textured poster.
 */

public class Poster extends Component3d
{
 /**
  Creates a 3d textured poster between p1 and p2 with default texture
  @param p1 the left corner of the poster on the 3d scene
  @param p2 the right corner of the poster on the 3d scene
  */

    public Poster( Vertex p1, Vertex p2)
    {
        this( p1, p2, new Texture( Color.blue));
    }

 /**
  Creates a 3d textured poster between p1 and p2
  @param p1in the left corner of the poster on the 3d scene
  @param p2in the right corner of the poster on the 3d scene
  */
    public Poster( Vertex p1in, Vertex p2in, Texture texture)
    {
        // Sorts the two inputs per axis, so p1 holds the largest and p2 the smallest coordinate on
        // each axis.
        Vertex p1 = new Vertex(
            (p1in.x > p2in.x ? p1in.x : p2in.x),
            (p1in.y > p2in.y ? p1in.y : p2in.y),
            (p1in.z > p2in.z ? p1in.z : p2in.z));
        Vertex p2 = new Vertex(
            (p1in.x < p2in.x ? p1in.x : p2in.x),
            (p1in.y < p2in.y ? p1in.y : p2in.y),
            (p1in.z < p2in.z ? p1in.z : p2in.z));

        // Texture coordinates run from 0,0 at one corner to the full texture size at the other, so
        // the whole texture is stretched over the poster.
        Vertex a = new Vertex (p1.x, p1.y, p1.z, 0, 0);
        // Both corners use the larger x, so the poster always lies in one plane of constant x; the
        // smaller x is ignored.
        Vertex b = new Vertex (p1.x, p2.y, p2.z,
            texture.tWidth, texture.tHeight);

        add( new Square( a, b, texture));
    }

 /**
  Creates a 3d textured poster between (0,0,0) and (0,0,0) with default texture
  */

    public Poster()
    {
        // Both corners are the origin, so this poster has no area until it is moved or replaced.
        this( new Vertex(), new Vertex());
    }

 /**
  Creates a 3d textured poster between (0,0,0) and (0,0,0) with user texture
  */

    public Poster( Texture texture)
    {
        this( new Vertex(), new Vertex(), texture);
    }
}
