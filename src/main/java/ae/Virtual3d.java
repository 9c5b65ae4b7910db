package ae;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

/*
 *  Virtual3d class
 *
 *  This area is perfectly 2 dimensionals
 */

public class Virtual3d extends Component {

	/* ********* */
	/* Variables */

	static Component parent;

	protected int width = 0;
	protected int height = 0;

	protected int midwidth, midheight;

	protected Light light;

	protected MemoryImageSource screenMem;
	protected int[] screenPixel; // screen pixel array
	protected int tWidth, tHeight; // for plotting texture texels

	/* *********** */
	/* Constructor */

	public Virtual3d(Component parent, int width, int height) {
		// parent is static, so the most recently constructed Virtual3d sets it for every instance.
		Virtual3d.parent = parent;
		this.width = width;
		this.height = height;
		// Screen coordinates are centred: x runs from -midwidth to midwidth, and y runs upward
		// from -midheight to midheight.
		midwidth = width / 2;
		midheight = height / 2;
		screenPixel = new int[width * height];
		// The image source reads screenPixel with scan width width, so each getImage shows what
		// was written there.
		screenMem = new MemoryImageSource(width, height, screenPixel, 0, width);			
	}
		

	public void setLight(Light light) {
		this.light = light;
	}
	
	/* ************* */
	/* Miscellaneous */

	public Image getImage() {
		return parent.createImage(screenMem);
	}

	public void clear() {
		for (int i = 0; i < screenPixel.length; i++) {
			// Opaque white in the default RGB model.
			screenPixel[i] = 0xffffffff; // Set blank image
		}
	}

	/*
	 * fillPoly : performs pre-processing( calculation around a flat polygon) for
	 * a texture indexed polygon face
	 */
	public void fillPoly(Vertex[] p, int plength, Vertex normal, Texture texture) {
		// Find point with most positive y/z coordinate
		// in order to draw lines for top polygon
		// This point is needed to know if it's the top or bottom of the polygon

		int high = 0;
		// Vertices must be ordered around the polygon and have nonzero z. The two edges from the
		// highest vertex are walked by index in opposite directions, wrapping at the ends.
		double highLevel = p[0].y / p[0].z;

		for (int i = 1; i < plength; i++) {
			if (p[i].y / p[i].z > highLevel) {
				highLevel = p[i].y / p[i].z;
				high = i;
			}
		}

		// Whether the new vertex is on the left edge
		boolean newOnLeft = false;
		// These are the 4 point for the two scanlines
		Vertex topLeft = p[high];
		Vertex topRight = p[high];
		int leftCount = high - 1; // Start left endpoint here
		int rightCount = high + 1; // Start right endpoint here

		if (leftCount < 0) {
			leftCount = plength - 1;
		}
		if (rightCount > plength - 1) {
			rightCount = 0;
		}

		Vertex top;
		Vertex middle;
		Vertex bottom;
		Vertex newVert;
		double num;
		double den;

		// Calculate edges
		while (leftCount != rightCount) {

			if ((p[leftCount].y / p[leftCount].z) > (p[rightCount].y / p[rightCount].z)) {
				newOnLeft = false;
				top = topRight;
				middle = p[leftCount];
				bottom = p[rightCount];
			} else {
				newOnLeft = true;
				top = topLeft;
				middle = p[rightCount];
				bottom = p[leftCount];
			}

			// num/den is the fraction t along bottom→top where y/z equals middle.y/middle.z.
			// Solving (bottom.y + t*dy)*middle.z = middle.y*(bottom.z + t*dz) gives this t, so
			// newVert sits at middle's projected height.
			num = (bottom.y) * (middle.z) - (middle.y) * (bottom.z);
			den = (middle.y) * ((top.z) - (bottom.z)) + (middle.z) * ((bottom.y) - (top.y));

			newVert = new Vertex( bottom.x + ((top.x) - (bottom.x)) * num / den, bottom.y + ((top.y) - (bottom.y))
                    * num / den,bottom.z + ((top.z) - (bottom.z)) * num / den, bottom.u + (int) (((top.u) - (bottom.u)) * num / den),
                    bottom.v + (int) (((top.v) - (bottom.v)) * num / den));

			if (newOnLeft) {
				// Draw horizontal lines from p[leftCount] to newVert and newVert to p[rightCount]
				renderTrap(p[rightCount], newVert, topRight, topLeft, texture);

				// Reset values
				topRight = p[rightCount];
				topLeft = newVert;
				rightCount++;

				if (rightCount > plength - 1) {
					rightCount = 0;
				}
			} else {
				// Draw horizontal lines from p[rightCount] to newVert and newVert to p[leftCount]
				renderTrap(newVert, p[leftCount], topRight, topLeft, texture);

				// Reset values
				topRight = newVert;
				topLeft = p[leftCount];
				leftCount--;

				if (leftCount < 0) {
					leftCount = plength - 1;
				}
			}
		}

		// Draw in the core of the polygon from p[leftCount] to p[rightCount]
		renderTrap(p[rightCount], p[rightCount], topRight, topLeft, texture);
	}// of fillPoly()

	/*******************************/
	/* Rendering the flat polygons */
	public void renderTrap(Vertex p0,Vertex p1,Vertex p2,Vertex p3,Texture texture){
	// :  p0,p1,p2,p3 à partir des arêtes (gauche, droite, haut, bas)
	// : texture actuelle

	// Init small (trap/rectangle/triangle)
	int mw = midwidth; // xorigin coordinate of mirror
	int mh = midheight; // yorigin coordinate of mirror
	// z-buffer
    double maxz = p0.z;
	if (p2.z > maxz) {
      maxz = p2.z;
    }

	// Init :new screen
	int w = width;
	// Both axes project with midwidth as the focal length. Scanlines run from just above p1's
	// projected height up to p2's.
	int h = (int) (mw * p2.y / p2.z); // projected y of p2
	int h1 = (int) (mw * p1.y / p1.z);
	// All fixed-point values here carry 8 fraction bits, so x = 1.5 becomes 384.
	int prec = 8;

	// Texture addr
	int[] texel = texture.texels; // index pixel from texture bloc
	// A 64-wide texture gives iwl 16384. u stays in [0, iwl), so u >> prec is a valid column.
	int iw = texture.iWidth; // indexed table
	int ih = texture.iHeight;

	// Init precision float to int (texture)
	int iwl = iw << prec; // x texture coordinate, fixed point
	int ihl = ih << prec; // y texture coordinate, fixed point
			
	// Precision int conversion
	int p0x = (int) (p0.x * (1 << prec)) + 1;
	int p0y = (int) (p0.y * (1 << prec));
	int p0z = (int) (p0.z * (1 << prec));
	// Forced to 1 like the others, as A0 divides below.
	if (p0z==0) p0z =1;
	int p0u = p0.u * (1 << prec);
	int p0v = p0.v * (1 << prec);

	int p1x = (int) (p1.x * (1 << prec)) - 1;
	int p1y = (int) (p1.y * (1 << prec));
	int p1z = (int) (p1.z * (1 << prec)); 
	// Forced to 1 because these z values become divisors.
	if (p1z==0) p1z =1;
	int p1u = p1.u * (1 << prec);
	int p1v = p1.v * (1 << prec);

	int p2x = (int) (p2.x * (1 << prec)) + 1;
	int p2y = (int) (p2.y * (1 << prec));
	int p2z = (int) (p2.z * (1 << prec)); 
    if (p2z==0) p2z =1;
	int p2u = p2.u * (1 << prec);
	int p2v = p2.v * (1 << prec);

	int p3x = (int) (p3.x * (1 << prec)) - 1;
	int p3y = (int) (p3.y * (1 << prec));
	int p3z = (int) (p3.z * (1 << prec)); 
    if (p3z==0) p3z =1;	
    int p3u = p3.u * (1 << prec);
	int p3v = p3.v * (1 << prec);

	
	// Init pixel screen
	int[] sp = screenPixel;
	int p = 0;// Screen pixel index

	int sx0, sy0; // screen coordinates of the scanline
	int sx1;
	int u, v; // tex coordinates (persp), fixed point
	int pex, pez, ue, ve;
	int psx, psz, us, vs;
	int num0;
	int den0;
	int num1;
	int den1;
	int zdiff, num, den;
	int uLength, vLength;

	int sxi, sxj;
	int abrashU, abrashV;
	int fastU, fastV;
	int abrashUInc, abrashVInc;
	int roll;
	int abrashShift;
	int innerLimit1, innerLimit2, innerLimit3;
	int pszl, zdiffl;

	// Init increments
	int A0 = p0z;// even z for p0-p2
	int B0 = mw * p0y;
	int C0 = (p0z - p2z);// aside p0-p2
	int D0 = mw * (p2y - p0y);

	// num0/den0 is the fraction t along p0→p2 whose projection lies k lines above p0. Solving
	// mw*(p0y + t*p20y)/(p0z + t*p20z) = s0 + k, with s0 = mw*p0y/p0z, gives t = k*A0 / (D0 +
	// C0*(s0 + k)). So each line adds A0 to num0 and C0 to den0.
	num0 = B0 - mw * p0y;
	den0 = C0 * (mw * p0y / A0) + D0;

	int A1 = p1z;// even z for p1-p3
	int B1 = mw * p1y;
	int C1 = (p1z - p3z);// aside p1-p3
	int D1 = mw * (p3y - p1y);
	
	// Same parameter for the left edge p1→p3.
	num1 = B1 - mw * p1y;
	den1 = C1 * (mw * p1y / A1) + D1;

	int p31x = p3x - p1x;
	int p31y = p3y - p1y;
	int p31z = p3z - p1z;
	int p31u = p3u - p1u;
	int p31v = p3v - p1v;

	int p20x = p2x - p0x;
	int p20y = p2y - p0y;
	int p20z = p2z - p0z;
	int p20u = p2u - p0u;
	int p20v = p2v - p0v;

	// one scanline per step from h1 up to h
	while (h1++ < h) {

		// Init sub-trap p0-p2
		if (den0 != 0) {
			pex = p0x + (int) ((long)p20x*num0/den0);
			pez = p0z + (int) ((long)p20z*num0/den0);
			ue = p0u + (int) ((long)p20u*num0/den0);
			ve = p0v + (int) ((long)p20v*num0/den0);
		} else { // hmax reached
			pex = p2x;
			pez = p2z;

			ue = p2u;
			ve = p2v;
		}

		// Init sub-trap p1-p3
		if (den1 != 0) {
			psx = p1x + (int) ((long)p31x*num1/den1);
			psz = p1z + (int) ((long)p31z*num1/den1);
			us = p1u + (int) ((long)p31u*num1/den1);
			vs = p1v + (int) ((long)p31v*num1/den1);
		} else { // hmax reached
			psx = p3x;
			psz = p3z;
			us = p3u;
			vs = p3v;
		}
		/* **************/
		/* Render sides */
		sx0 = mw * psx / psz - 1;
		// The -1 on sx0 and the +1 on sx1 widen the span by one column each side.
		sy0 = h1; // current screen line
		sx1 = mw * pex / pez + 1;

		// Check pour rejet lateral 0*----(0)+++++++++(0)----------*0
		if (sy0 > -mh) {
			// Rows outside the screen and spans with either end at or behind z = 0 are skipped. x
			// ends are clamped to one column inside each border.
			if (sy0 < mh) {
				if ((psz > 0) && (pez > 0)) {
					if (sx0 <= -mw)// rejected
						sx0 = -mw + 1;
					else if (sx0 >= mw)// rejected
						sx0 = mw - 1;
					if (sx1 <= -mw)// rejected
						sx1 = -mw + 1;
					else if (sx1 >= mw)// rejected
						sx1 = mw - 1;

					/* ************************************************** */
					/* Draw texture line p0-p2 to p1-p3 [u=a0+dudx*(x-n)] */
					
					zdiff = (psz - pez);
					num = -psz;
					// For column k from the left end, t = k*psz / (mw*(pex - psx) +
					// zdiff*mw*psx/psz + k*zdiff). num and den start at k = -1, matching sx0, and
					// step by psz and zdiff per column.
					den = mw * (zdiff * psx / psz + pex - psx) - zdiff;

					u = 0;
					v = 0;

					uLength = ue - us;
					vLength = ve - vs;

					// Rows count down from the top: with width 320 and height 200, sy0 = 99 and
					// sx0 = -159 give row 1, column 1, index 321.
					p = (mh - sy0) * w + sx0 + mw; // 1st pixel of the scanline
					if (den != 0) {
						// An exact divide happens once per run of 2^abrashShift pixels, with
						// linear steps inside. Runs are 16 pixels, or 256 when depth is constant,
						// the span nearly fills the width and mw exceeds 128.
						abrashShift = 4;
						if ((zdiff == 0) && ((sx1 - sx0) > ((mw << 1) - 10)) && (mw > 128))
							abrashShift = prec;

						/* Inits for Abrash mapper */
						abrashU = us;
						abrashV = vs;
						innerLimit1 = (sx1 - sx0) >> abrashShift;
						pszl = psz << abrashShift;
						zdiffl = zdiff << abrashShift;

						if (zdiff == 0) {
							// The number of 16-pixel unrolled groups per run: 1 for shift 4, 16
							// for shift 8.
							innerLimit2 = 1 << (abrashShift - 4);
							// With constant depth t grows linearly, so one per-run step serves the
							// whole span.
							fastU = (int) ((long) uLength * pszl / den);
							fastV = (int) ((long) vLength * pszl / den);

							for (sxi = 0; sxi < innerLimit1; sxi++) {
								u = abrashU;
								v = abrashV;
								abrashUInc = (abrashU += fastU) - u;
								abrashUInc = abrashUInc >> abrashShift;
								abrashVInc = (abrashV += fastV) - v;
								abrashVInc = abrashVInc >> abrashShift;

								for (sxj = 0; sxj < innerLimit2; sxj++) {
									for (roll = 0; roll < 16; roll++) {
										// u and v wrap, so the texture tiles. Java's % keeps the
										// dividend's sign, hence the fix for negatives.
										if ((u = (u + abrashUInc) % iwl) < 0)
											u += iwl;
										if ((v = (v + abrashVInc) % ihl) < 0)
											v += ihl;
										sp[p++] = texel[(v >> prec) * iw + (u >> prec)];

									} // roll
								} // innerLimit2

							} // innerLimit1

							num += pszl * innerLimit1;

							// Leftover pixels after whole runs, stepped per pixel with the run
							// step shifted down.
							innerLimit3 = (sx1 - sx0) - (innerLimit1 << abrashShift);
							fastU = fastU >> abrashShift;
							fastV = fastV >> abrashShift;

							for (sxi = 0; sxi < innerLimit3; sxi++) {
								if ((u = (u + fastU) % iwl) < 0)
									u += iwl;
								if ((v = (v + fastV) % ihl) < 0)
									v += ihl;

								sp[p++] = texel[(v >> prec) * iw + (u >> prec)];

							}
						} else {
							innerLimit2 = 1 << (abrashShift - 4);
							for (sxi = 0; sxi < innerLimit1; sxi++) {
								u = abrashU;
								v = abrashV;

								num += pszl;
								den += zdiffl;
								abrashU = us + (int) ((long) uLength * num / den);
								abrashV = vs + (int) ((long) vLength * num / den);
								// Adding iwl and ihl keeps each sum non-negative while a step
								// stays above -iwl, so the % below needs no sign fix.
								abrashUInc = ((abrashU - u) >> abrashShift) + iwl;
								abrashVInc = ((abrashV - v) >> abrashShift) + ihl;

								for (sxj = 0; sxj < innerLimit2; sxj++) {
									for (roll = 0; roll < 16; roll++) {
										sp[p++] = texel[((v = (v + abrashVInc) % ihl) >> prec) * iw + ((u = (u + abrashUInc) % iwl) >> prec)];
																					
									} // roll

								} // innerLimit2

							} // innerLimit1

							innerLimit3 = (sx1 - sx0) - (innerLimit1 << abrashShift);

							for (sxi = 0; sxi < innerLimit3; sxi++) {
								// Remaining pixels get an exact divide each. When den reaches 0,
								// the previous u and v are reused.
								if ((den = den + zdiff) != 0) {
									if ((u = (us + (int) ((long) uLength * (num += psz) / den)) % iwl) < 0)
										u += iwl;
									if ((v = (vs + (int) ((long) vLength * num / den)) % ihl) < 0)
										v += ihl;
								}								
								sp[p++] = texel[(v >> prec) * iw + (u >> prec)];

							}
						} // zdiff=0
					} // if den!=0
				} // if psz>0 && pez>0

			} // if sy0<mh
		} // if sy0>-mh
		// Advance both edge parameters to the next scanline.
		num0 = num0 + A0;
		den0 = den0 + C0;

		num1 = num1 + A1;
		den1 = den1 + C1;
	}// of while (h1++ < h)
}// end renderTrap
}
