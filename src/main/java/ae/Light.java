/*
 * A point light whose position is a Vertex that can be copied, rotated by an Orient and translated
 * in place.
 */
package ae;

public class Light
	{
	Vertex lightpos=new Vertex();

	public Light(Light L)
		{
		lightpos=new Vertex( L.lightpos );
		}

	public Light(double x,double y,double z)
		{
		lightpos.x=x;
		lightpos.y=y;
		lightpos.z=z;
		}

	public Light()
		{}

	public void rotate(Orient o)
		{
		lightpos.rotate(o);
		}

	public void translate(Vertex v)
		{
		lightpos.translate(v);
		}
	}
