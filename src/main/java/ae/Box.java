/*
 * Builds a box as a Component3d made of six textured Square faces, from two opposite corners given
 * in any order. The two-argument constructor uses a blue Texture.
 */
package ae;

import java.awt.Color;

public class Box extends Component3d
{
	public Box(Vertex p1, Vertex p2)
	{
		this(p1, p2, new Texture(Color.blue));
	}

	public Box(Vertex p1in, Vertex p2in, Texture texture)
	{
		// Sorts the corners so p1 holds the largest coordinate on each axis and p2 the smallest;
		// e.g. (0,5,2) and (3,1,4) give p1=(3,5,4) and p2=(0,1,2).
		Vertex p1 = new Vertex(p1in.x > p2in.x?  p1in.x : p2in.x
								,p1in.y > p2in.y?  p1in.y : p2in.y
								,p1in.z > p2in.z?  p1in.z : p2in.z);
		Vertex p2 = new Vertex(p1in.x < p2in.x?  p1in.x : p2in.x
								,p1in.y < p2in.y?  p1in.y : p2in.y
								,p1in.z < p2in.z?  p1in.z : p2in.z);
		Vertex a, b;

		a = new Vertex(p1.x, p1.y, p1.z, 0,0);
		b = new Vertex(p1.x, p2.y, p2.z, texture.tWidth, texture.tHeight);
		add(new Square(a, b, texture));

		a = new Vertex(p1.x, p1.y, p2.z, 0,0);
		b = new Vertex(p2.x, p2.y, p2.z, texture.tWidth, texture.tHeight);
		add(new Square(a, b, texture));

		a = new Vertex(p2.x, p1.y, p2.z, 0,0);
		b = new Vertex(p2.x, p2.y, p1.z, texture.tWidth, texture.tHeight);
		add(new Square(a, b, texture));

		a = new Vertex(p2.x, p1.y, p1.z, 0,0);
		b = new Vertex(p1.x, p2.y, p1.z, texture.tWidth, texture.tHeight);
		add(new Square(a, b, texture));

		a = new Vertex(p1.x, p2.y, p2.z, 0,0);
		b = new Vertex(p2.x, p2.y, p1.z, texture.tWidth, texture.tHeight);
		add(new Square(a, b, texture));

		a = new Vertex(p2.x, p1.y, p2.z, 0,0);
		b = new Vertex(p1.x, p1.y, p1.z, texture.tWidth, texture.tHeight);
		// This face is built with its corners swapped. Since p1.y is never below p2.y, the
		// normal's y set below becomes 1.
		Square s = new Square(b, a, texture);
              s.normal.y=  p2.y > p1.y ? -1 : 1;
		add(s);
	}
}
