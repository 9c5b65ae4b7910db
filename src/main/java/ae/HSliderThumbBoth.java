package ae;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Plain rectangular thumb, for ticks on both sides or none.
**/

class HSliderThumbBoth extends HSliderThumb
{
	void draw(Graphics g, SliderTick t)
	{
		initDraw(g, t);
		draw(-x, 0, x, 0);
		draw(-x, 0, -x, y);
		g.setColor(Color.black);
		draw(-x, y, x, y);
		draw(x, 0, x, y);
	}
}
