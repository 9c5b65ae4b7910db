/*
 * Builds and edits Raw images: capture turns an AWT Image into code, as ARGB ints or, when
 * colorModel is INDEXED, as palette indexes taken from a PalettePanel, and the setters fill the
 * header fields. RLE swaps code for a compressed copy when RLECompress returns one, and getPixels
 * decodes it again. save writes the bytes from getBytes to a file, and toString lists the header
 * and every code value.
 */
package ae;

import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class RawEdit extends Raw {
	public RawEdit() {super();}
	public RawEdit(int[] code, int width, int height) {super(code, width, height);}
	/**
	 * capture reads colorModel, so an image taken here is stored in whatever colour model the
	 * no-argument constructor leaves set.
	 */
	public RawEdit(Image image) {
		this();
		capture(image);
	}
	public void setInversed(boolean d) {
		bottomToTop = d ? BTRUE : BFALSE;
	}
	public void setIndexed(boolean m) {
		colorModel = m ? INDEXED : DIRECT;
	}
	public void setCompression(int compressMode) {
		// Any mode other than RLE is stored as UNCOMPRESSED, so compression only ever holds one of them.
		if (compressMode != RLE)	compressMode = UNCOMPRESSED;
		compression = signed(compressMode);
	}
	public void setPalette(int n) {palette = signed(n);}
	public void setTransparent(int t) {transparent = signed(t);}
	static public int[] RLECompress(int[] code) {
		int[] buffer = new int[code.length];
// write compression
		if (buffer.length> code.length) return null;
		return buffer;
	}
	/**
	 * Returns 0 when RLECompress gives null, keeping rawImage as uncompressed code; otherwise it
	 * returns the length of the compressed code now held.
	 */
	public int RLE(int[] rawImage) {
		int[] buffer = RLECompress(rawImage);
		if (buffer == null) {
			code = rawImage;
			setCompression(UNCOMPRESSED);
			return 0;
		}
		else {
			code = buffer;
			setCompression(RLE);
			return code.length;
		}
	}
	Raw getRaw() {
		return new Raw(code, width, height);
	}
	public int[] getPixels() {
		// Only RLE is decoded. Any other value returns code as stored.
		switch (compression) {
			case RLE: return UnRLE();
			default: return code;
		}
	}
	void capture(Image image) {
		capture(image, new PalettePanel());
	}
	void capture(Image image, PalettePanel panel) {
		// The sizes are cut to short, so a width or height above 32767 wraps.
		width = (short)image.getWidth(null);
		height = (short)image.getHeight(null);
		code = new int[width*height];
		PixelGrabber pg = new PixelGrabber(image, 0, 0, width, height, code, 0, width);
		pg.setColorModel(panel.getColorModel());
		try {
			pg.grabPixels();
		}
		catch (InterruptedException i) {
			;
		}
		// On abort the method returns with code already sized but holding only what the grabber
		// filled in.
		if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
			System.err.println("Icon capture aborted or errored");
			return;
		}
		// Each pixel becomes the index of an exact palette match, or else of the entry with the
		// least sum of channel differences; for example 0xff102030 against 0xff102634 scores
		// 0+6+4=10.
		if (colorModel == INDEXED) {
			int i, j;
			int k, l, r, g, b, or, og, ob, nprox, rgb, oprox;
			for (i=0; i<code.length; i++) {
				k = code[i];
				l = unsigned(transparent);
				or = k>>16&0xff;
				og = k>>8&0xff;
				ob = k&0xff;
				// 765 is 3*255, the largest possible score, so the transparent index is kept only
				// when every entry scores exactly that.
				oprox = 765;
				for (j=0; j<256; j++) {
					rgb = panel.getRGB(j);
					// The exact test compares the whole int, alpha included, while the score looks
					// at RGB only.
					if (k == rgb) {
						l = j;
						break;
					}
					else {
						r = rgb>>16&0xff;
						g = rgb>>8&0xff;
						b = rgb&0xff;
						nprox = Math.abs(r-or)+Math.abs(g-og)+
							Math.abs(b-ob);
						// Strict less-than keeps the lowest index when two entries tie.
						if (nprox < oprox) {
							oprox = nprox;
							l = j;
						}
					}
				}
				code[i] = l;
			}
		}
	}
	/**
	 * Returns false if the file cannot be opened or written.
	 */
	boolean save(String path) {
		try {
			DataOutputStream p;
			p = new DataOutputStream(new FileOutputStream(path));
			byte[] buffer = getBytes();
			int size = buffer.length;
			for (int i=0; i<size; i++) {
				p.writeByte(buffer[i]);
			}
			p.flush();p.close();
			return true;
		}
		catch (IOException i) {
			return false;
		}
	}
	public String toString() {
		int i, j;
		String s="";
		s = s+"Width: "+width+"\n";
		s = s+"Height: "+height+"\n";
		String direction;
		if (bottomToTop == BTRUE) direction = "Bottom to top";
		else direction = "Top to bottom";
		s = s+"Direction: "+direction+"\n";
		String c;
		switch (compression) {
			case UNCOMPRESSED: c = "None"; break;
			case RLE: c = "Run-Length Encoding"; break;
			default: c = "unknow"; break;
		}
		s = s+"Compression: "+c+"\n";
		String codehead;
		if (colorModel == INDEXED) {
			c = "Indexed";
			codehead = "(decimal)";
		}
		else {
			c = "Direct Alpha-RGB";
			codehead = "(hexadecimal)";
		}
		s = s+"Color model: "+c+"\n";
		s = s+"Palette #"+palette+"\n";
		s = s+"Version: "+version+"\n";
		s += "Code "+codehead+":\n";
		j=0;
		// Values go ten to a line, in decimal for indexes and in hexadecimal for ARGB.
		for (i=0; i<code.length; i++) {
			if (colorModel == INDEXED) s = s+code[i]+" ";
			else s = s+Integer.toHexString(code[i])+" ";
			j++;
			if (j==10) {j=0; s = s+"\n";}
		}
		return s;
	}
}
