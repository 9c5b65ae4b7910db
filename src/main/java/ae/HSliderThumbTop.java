package ae;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Thumb pointing up, to ticks drawn at the top.
**/

class HSliderThumbTop extends HSliderThumb
{
	void draw(Graphics g, SliderTick t)
	{
		initDraw(g, t);
		draw(-x, x, 0, 0);
		draw(-x, x, -x, y);
		g.setColor(Color.black);
		draw(0, 0, x, x);
		draw(x, x, x, y);
		draw(-x, y, x, y);
	}
}
