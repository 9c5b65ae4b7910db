/*
 * Holds a pitch, yaw and roll angle together with a Twist built from each; negative() yields the
 * opposite orientation with freshly built Twists.
 */
package ae;

public class Orient {

	Twist pitch;

	Twist yaw;

	Twist roll;

	double pitchAngle;

	double yawAngle;

	double rollAngle;

	public Orient()
	{
		this(0,0,0);
	}

	/**
	 * Copies the angles but shares the source's Twist objects rather than building new ones.
	 */
	public Orient(Orient ori)
	{
		pitch = ori.pitch;
		yaw = ori.yaw;
		roll = ori.roll;
		pitchAngle = ori.pitchAngle;
		yawAngle = ori.yawAngle;
		rollAngle = ori.rollAngle;
	}

	public Orient(int p,int y,int r)
	{
		this((double)p,(double)y,(double)r);
	}

	public Orient(double p,double y,double r)
	{
		pitchAngle = p;
		yawAngle = y;
		rollAngle = r;
		pitch = new Twist(p);
		yaw = new Twist(y);
		roll = new Twist(r);
	}

	public Orient negative()
	{
		return new Orient(-pitchAngle,-yawAngle,-rollAngle);
	}

}
