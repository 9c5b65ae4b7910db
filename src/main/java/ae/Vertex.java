package ae;

/**
 * A point or direction in space, with the texture coordinates u and v that go with it.
 */
public class Vertex {

	double x, y, z;

	int u, v;

	public Vertex() {
	}

	public Vertex(Vertex p) {
		this(p.x, p.y, p.z, p.u, p.v);
	}

	public Vertex(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vertex(double x, double y, double z, int u, int v) {
		this(x, y, z);
		this.u = u;
		this.v = v;
	}

	/**
	 * Turns about the origin: yaw about the y axis, then pitch about the x axis, then roll about
	 * the z axis. A yaw of 90 brings (1, 0, 0), where Viewpoint.thrust then moves, to (0, 0, 1),
	 * straight ahead of the viewer.
	 */
	public void rotate(Orient o) {
		double t;
		t = x * o.yaw.cosine - z * o.yaw.sine;
		z = x * o.yaw.sine + z * o.yaw.cosine;
		x = t;
		t = y * o.pitch.cosine - z * o.pitch.sine;
		z = y * o.pitch.sine + z * o.pitch.cosine;
		y = t;
		t = x * o.roll.cosine - y * o.roll.sine;
		y = x * o.roll.sine + y * o.roll.cosine;
		x = t;
	}

	public void translate(Vertex d) {
		x += d.x;
		y += d.y;
		z += d.z;
	}

	public double dotproduct(Vertex p) {
		return x * p.x + y * p.y + z * p.z;
	}

	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
