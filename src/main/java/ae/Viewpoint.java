package ae;

import java.awt.Component;

public class Viewpoint {

	Vertex from; // Origin of view
	Orient o1; // Orientation of view

	Component parent;

	public Viewpoint() {
		this(new Vertex(), new Orient());
	}

	public Viewpoint(Vertex from) {
		this(from, new Orient());
	}

	public Viewpoint(Vertex from, Orient o1) {
		this.from = new Vertex(from);
		this.o1 = new Orient(o1);
	}

	public void changeOrient(int pitch, int yaw, int roll) {
		o1 = new Orient(o1.pitchAngle + pitch, o1.yawAngle + yaw, o1.rollAngle + roll);
	}

	public void reverse(double d) {
		thrust(-d);
	}

	// Can be negative
	public void thrust(double d) {
		// Moves in the x-z plane only, by d times the pitch cosine whatever the heading, and leaves
		// y untouched. Does nothing until parent is set,
		// and locks on parent while updating.
		if (parent != null) {
			synchronized (parent) {
				from.z += d * o1.pitch.cosine * o1.yaw.cosine;
				from.x += d * o1.pitch.cosine * o1.yaw.sine;
			}// synchronized
		}
	}

	public void up(double d) {
		from.y += d;
	}

	public void turnright(double d) {
		// The fractional part of d is dropped, so 2.7 turns by 2.
		changeOrient(0, (int) d, 0);
	}
}
