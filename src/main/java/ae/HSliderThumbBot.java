package ae;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Thumb pointing down, to ticks drawn at the bottom.
**/

class HSliderThumbBot extends HSliderThumb
{
	void draw(Graphics g, SliderTick t)
	{
		initDraw(g, t);
		draw(-x, 0, x, 0);
		draw(-x, 0, -x, y - x);
		draw(-x, y - x, 0, y);
		g.setColor(Color.black);
		draw(x, 0, x, y - x);
		draw(0, y, x, y - x);
	}
}
