package ae;

import java.awt.Color;

/**
 * Shades derived from a background color, for bevels and pressed looks.
 */
public class Effect {

	/**
	 * Each RGB component is reduced by the fraction f: 0.1 keeps 90 percent of it.
	 */
	public static Color darken(Color c, double f) {
		return new Color((int) (c.getRed() * (1 - f)), (int) (c.getGreen() * (1 - f)), (int) (c.getBlue() * (1 - f)));
	}

	/** Lighter edge of a raised border. */
	public static Color hilight(Color c) {
		return c.brighter();
	}

	/** Darker edge of a raised border. */
	public static Color shadow(Color c) {
		return c.darker();
	}
}
