/*
 * Rotates an ARGB texel array held in two VirtualDirect screens, one the source and one the
 * destination. rotate samples backwards: for each destination pixel it steps through the source in
 * fixed point scaled by 400*400, so the picture turns about its centre and sources past the far
 * edge wrap around. rotate4 instead maps each source pixel forward with turnPoint, shifted into
 * view by cadrage. All state is static, so each new Rotate replaces that of any earlier one, and
 * getTexels and getImage read the destination.
 */
package ae;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;

public class Rotate extends Component {
	static VirtualDirect sScreen, dScreen;
	static int[] texels;
	static int XSize, YSize;
	public Rotate (int[] t, int w, int h) {
		sScreen = new VirtualDirect(w, h);
		dScreen = new VirtualDirect(w, h);
		texels = t;
		XSize = w;
		YSize = h;
		sScreen.setTexels(texels, XSize, YSize);
		setSize(0, 0);
	}
	void clear() {
		for (int x=0; x<XSize; x++) {
			for (int y=0; y<YSize; y++) 
				dScreen.pixel(x, y, 0xff000000);
		}
	}
	/**
	 * Positions are in fixed point: xo, yo, dx and dy are in 1/160000 pixel, and each is divided
	 * by 400 to get the 1/400 units of xp2, yp2, adx2 and ady2, then by 400 again to get a pixel.
	 * The outer x loop steps by (dx, dy) and the inner y loop by (adx, ady).
	 */
	void texture(int xo, int yo, int dx, int dy, int adx, int ady) {
		int xdiv = 400;
		int ydiv = 400;
		short adx2 = (short)(adx/xdiv);
		short ady2 = (short)(ady/ydiv);
		int xstart = xo;
		int ystart = yo;
		int x, y;
		int xp2, yp2;
		int xsrc, ysrc;
		for (x=0; x<XSize; x++) {
			xp2 = xstart/xdiv;
			yp2 = ystart/ydiv;
			for (y=0; y<YSize; y++) {
				ysrc = yp2/ydiv;
				xsrc = xp2/xdiv;
				// A negative source leaves the destination pixel unchanged.
				if ((xsrc < 0) || (ysrc < 0)) {xp2 += adx2; yp2+= ady2; continue;}
				while (xsrc >= XSize) xsrc -= XSize;
				while (ysrc >= YSize) ysrc -= YSize;
				int color = sScreen.getPixel(xsrc, ysrc);
				dScreen.pixel(x, y, color);
				xp2 += adx2;
				yp2 += ady2;
			}
			xstart += dx;
			ystart += dy;
		}
	}
	public void rotate(int degree) {
		// degree in degrees, as the dialog's spinner gives them
		double Fd2r = Math.PI / 180;
		int dy = (int)(Math.sin(degree*Fd2r) * 400 * 400);
		int dx = (int)(Math.cos(degree*Fd2r) * 400 * 400);
		// The picture turns about its centre: the centre pixel is its own source.
		double cx = (XSize - 1) / 2.0, cy = (YSize - 1) / 2.0;
		// At 0 degrees dx is 160000 and dy is 0, so xo and yo are 0 and each pixel maps to itself.
		// At 90 degrees on a 5x5 image xo is 640000 and yo is 0, and destination (2,2) reaches xp2
		// = 1600-2*400 = 800 and yp2 = 800, which is source (2,2).
		int xo = (int) Math.round(cx * 400 * 400 - cx * dx + cy * dy);
		int yo = (int) Math.round(cy * 400 * 400 - cx * dy - cy * dx);
		texture(xo, yo, dx, dy, -dy, dx);
	}
	Point turnPoint(int ox, int oy, int angle) {
		// Turns the point by -(angle+1) degrees.
		double rangle = -Math.PI * (angle + 1) / 180.0;
		double x = ox*Math.cos(rangle) - oy*Math.sin(rangle); 
		double y = ox*Math.sin(rangle) + oy*Math.cos(rangle);
		return new Point ((int)x, (int)y);
	}
	/**
	 * Returns the shift that brings the turned corners to non-negative coordinates, choosing which
	 * corners to use by the quadrant of angle after bringing it below 360.
	 */
	Point cadrage(int w, int h, int angle) {
		int cad = 0;
		int x=0 ,y=0;
		while (angle >= 360) angle -= 360;
		if (angle < 90) cad = 1;
		else if (angle < 180) cad = 2;
		else if (angle < 270) cad = 3;
		else cad = 4;
		Point oo = turnPoint(0, 0, angle);
		Point oh = turnPoint(0, h, angle);
		Point ow = turnPoint(w, 0, angle);
		Point wh = turnPoint(w, h, angle);
		switch (cad) {
			case 1:
				y = -ow.y;
				x = -oo.x;
				break;
			case 2:
				y = -Math.min(ow.y, wh.y);
				x = -Math.min(ow.x, oo.x);
				break;
			case 3:
				y = -Math.min(oh.y, wh.y);
				x = -Math.min(oh.x, wh.x);
				break;
			case 4:
				y = -oo.y;
				x = -oh.x;
				break;
		}
		return new Point(x, y);
	}	
	void rotate4(int angle) {
		int w = XSize;
		int h = YSize;
		Point rot = cadrage(w, h, angle);
		for (int j=0; j<h; j++) {
			for (int i=0; i<w; i++) {
				int color = sScreen.getPixel(i, j);
				Point p = turnPoint(i, j, angle);
				dScreen.pixel(p.x+rot.x, p.y+rot.y, color);
			}
		}
	}
	/**
	 * Returns the destination array itself, so later pixel writes show through it.
	 */
	public int[] getTexels() {
		return dScreen.screen;
	}
	public Image getImage() {
		return dScreen.getImage();
	}
}
