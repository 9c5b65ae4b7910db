/*
 * Holds an angle in degrees with its cosine and sine, computed once at construction.
 */
package ae;

class Twist {

	double cosine, sine, angle;

	public Twist() {
		this(0.0);
	}

	public Twist(double angle) {
		this.angle = angle;
		cosine = Math.cos(Math.PI * angle / 180.D);
		sine = Math.sin(Math.PI * angle / 180.D);
	}

	public Twist negative() {
		return (new Twist(-angle));
	}
}
