package ae;

import java.awt.Color;

public class ColorUtils {

	/**
	 * Moves each RGB component toward white by the fraction f: black lightened by 0.5 is mid grey.
	 */
	public static Color lighten(Color c, double f) {
		return new Color(c.getRed() + (int) ((255 - c.getRed()) * f), c.getGreen() + (int) ((255 - c.getGreen()) * f),
				c.getBlue() + (int) ((255 - c.getBlue()) * f));
	}

	public static Color shadow(Color c) {
		return Effect.shadow(c);
	}
}
