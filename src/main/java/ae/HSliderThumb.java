/*
 * Gives a horizontal slider's thumb a size and draws it at a tick: initDraw fills the body and
 * stores the Graphics and tick, which the line-drawing helper then needs to place segments
 * relative to that tick.
 */
package ae;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

/**
 * Thumb (cursor) of a horizontal slider.
 * Subclasses draw its outline relative to the current tick.
**/

abstract class HSliderThumb implements Serializable
{
	protected int x, y, width, height;

	protected transient Graphics g;
	protected transient SliderTick t;

	void resize(int width, int height)
	{
	  this.width = width; 
	  this.x = width / 2;
	  this.height = height;
	  // Example: resize(5, 10) gives x = 2 and y = 4.
	  this.y = height - HSlider.TICK_HEIGHT - 1 - 1 ;
	}

	abstract void draw(Graphics g, SliderTick t);

	protected void draw(int x0, int y0, int x1, int y1)
	{
		g.drawLine(t.x + x0, t.yt + y0 + HSlider.TICK_HEIGHT + 1,
			t.x + x1, t.yt + y1 + HSlider.TICK_HEIGHT + 1);
	}

	protected void initDraw(Graphics g, SliderTick t)
	{
	  this.g = g;
	  this.t = t;
		g.setColor(Color.lightGray);
		g.fillRect(t.x-x+1, t.yt+2+HSlider.TICK_HEIGHT+1, width-2, y-2);
		g.setColor(Color.white);
	}
}
