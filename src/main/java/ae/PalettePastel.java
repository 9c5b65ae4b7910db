/*
 * Fills the red, green and blue tables with piecewise ramps over three index bands and wraps them
 * in an 8-bit IndexColorModel.
 */
package ae;

import java.awt.image.IndexColorModel;

public class PalettePastel extends Palette {

	PalettePastel() {
		
		int ri, gi, bi;
		
		for(ri=0;ri<r.length;ri++){
			// Red rises by 3 per index to 252 at index 84, holds at 255 through 170, then falls to
			// 0.
			if (ri < 85) r[ri] = (byte) (ri * 3);
			else if (ri > 170) r[ri] = (byte) ((255 - ri) * 3);
			else r[ri] = (byte) 255;
		}
		for(gi=0;gi<g.length;gi++){
			if (gi < 85) g[gi] = (byte) 255;
			else if (gi < 170) g[gi] = (byte) ((170 - gi) * 3);
			else g[gi] = (byte) ((gi - 170) * 3);
		}
		for(bi=0;bi<b.length;bi++){
			if (bi < 85) b[bi] =  (byte) ((85 - bi) * 3);
			else if (bi < 170) b[bi] = (byte) ((bi - 85) * 3);
			else b[bi] = (byte) 255;
		}

		colorModel = new IndexColorModel(8, r.length, r, g, b);
		
	}
}
