/*
 * Builds a 16 by 16 shaded palette in the inherited red, green, blue and alpha tables, one row of
 * 16 entries per shade. fill() sets every alpha to 255, puts fixed base colors in row 0, then
 * calls shade() once for each of rows 1 to 15 with that row's step sizes. another() refills rows 1
 * to 15 with dark values from fillRow() and leaves alpha untouched.
 */
package ae;

import java.awt.Color;

public class PaletteShaded extends Palette {

	static final int inc1 = 4;
	static final int inc2 = 8;
	static final int inc3 = 12;
	static final int inc4 = 16;
	static final int increment = 2;
	
	/**
	 * Entry 0 gets the bare steps (rim, gim, bim); entry 1 restarts each channel at 64 plus its
	 * step, and each later entry adds the step again, clamped at 255. Example for shade(2, 0, 0,
	 * 16): blue reaches 64+16*11=240 at entry 11, then 240+4+16=260 clamps to 255 at entry 12.
	 */
	public void shade(int row, int rim, int gim, int bim) {
		
		int rif = 0, gif = 0, bif = 0;
		int index = row * 16;
		int i = 0, ri = 0, gi = 0, bi = 0;
		for (i = 0; i < 16; i++) {
			if (i == 1){
			   	ri = 64; gi = 64; bi = 64; }
			// Entries 12 to 15 also gain inc1 per step on every channel, so they lighten toward
			// grey.
			if (i > 11){
				ri += inc1; gi += inc1; bi += inc1;
			}
			ri += rim;
			if (ri > 255) ri = 255;
			gi += gim;
			if (gi > 255) gi = 255;
			bi += bim;
			if (bi > 255) bi = 255;
			if ((i > 6)){
				if(rif > 0){
					if(++rim > 2) rim = 2;
				}
				if (bif > 0){ 
					bim++;
					if (gim > 2) gim = 2;
				}
				if (gif > 0){ 
					gim++;
					if (bim > 2) bim = 2;
				}
			}
			r[index + i] = (byte) ri;
			g[index + i] = (byte) gi;
			b[index + i] = (byte) bi;
		}
	}

	void fillRow(int index, int y, int r, int g, int b) {
		fillRow(index, y, (byte) r, (byte) g, (byte) b);
	}
	
	/**
	 * Row index and column y give flat slot index*16+y; the int overload casts, so values above
	 * 127 are stored as negative bytes and read back unsigned.
	 */
	void fillRow(int index, int y, byte r, byte g, byte b) {
		index *= 16;
		this.r[index + y] = r;
		this.g[index + y] = g;
		this.b[index + y] = b;
	}


	void fillFirstRow() {
		
		changeColor(0, new Color( 0, 0, 0));
		changeColor(1, new Color( 0, 0, 128));
		changeColor(2, new Color( 0, 128, 0));
		changeColor(3, new Color( 0, 128, 128));
		changeColor(4, new Color( 128, 0, 0));
		changeColor(5, new Color( 128, 0, 128));
		changeColor(6, new Color( 128, 128, 0));
		changeColor(7, new Color(192,192,192));
		changeColor(8, new Color(128,128,128));
		changeColor(9, new Color( 0, 0, 255));
		changeColor(10, new Color( 0, 255, 0));
		changeColor(11, new Color( 0, 255, 255));
		changeColor(12, new Color( 255, 0, 0));
		changeColor(13, new Color( 255, 0, 255));
		changeColor(14, new Color( 255, 255, 0));
		changeColor(15, new Color( 255, 255, 255));
	}
	
	public void fill() {
		
		// Alpha is filled first so all 256 entries are opaque before any row is written.
		for (int i = 0; i < a.length; i++) a[i] = (byte) 255;
		
		fillFirstRow();

		shade(1, inc3, inc3, inc3);
		shade(2, 0, 0, inc4);
		shade(3, 0, inc4, 0);
		shade(4, 0, inc4, inc4);
		shade(5, inc4, 0, 0);
		shade(6, inc4, 0, inc4);
		shade(7, inc4, inc2, inc1);
		shade(8, inc2, inc1, inc1);
		shade(9, inc1, inc2, inc4);
		shade(10, inc1, inc2, inc1);
		shade(11, inc1, inc3, inc2);
		shade(12, inc3, inc1, inc1);
		shade(13, inc3, inc2, inc4);
		shade(14, inc4, inc4, 0);
		shade(15, inc3, inc4, inc2);
	}
	
	public void another() {
		
		// fcolor is 16, so the largest value written, i*2+fcolor for i=15, is 46: every row here
		// stays dark.
		int fcolor = 256 / 16;
		int gfac = 1;
		
		fillFirstRow();
		
		for (int i = 0; i < 16; i++) {
			fillRow( 1, i, i, i, i);
			fillRow( 2, i, i * 2 + fcolor, i * 2 + fcolor, i * 2 + fcolor);
			fillRow( 3, i, i * 2, 0, 0);
			fillRow( 4, i, i * 2 + fcolor, i * gfac, i);
			fillRow( 5, i, 0, i * gfac, 0);
			fillRow( 6, i, i,  fcolor * gfac, i);
			fillRow( 7, i, 0, 0, i);
			fillRow( 8, i, i, i * gfac, fcolor);
			fillRow( 9, i, i, 0, i);
			fillRow( 10, i, fcolor, i * gfac, fcolor);
			fillRow( 11, i, fcolor, i * gfac, 0);
			fillRow( 12, i, fcolor,  fcolor * gfac, i);
			fillRow( 13, i, 0, i * gfac, i);
			fillRow( 14, i, i,   fcolor * gfac, fcolor);
			fillRow( 15, i, fcolor, 0, i);
		}
	}
}
