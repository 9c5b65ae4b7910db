/*
 * Exports the current image, held in a VirtualDirect's pixel array, as source code text in one of
 * four forms chosen by a mode constant. save asks the user for a target through a file dialog,
 * gathers orientation, compression and transparent index from Preferences and PalettePanel, and
 * hands off to one writer. Each writer builds the whole text in a StringBuffer and writes it with
 * one Disk.save call. Progress messages go to a status bar that setStatusBar must set first, or
 * they are dropped.
 */
package ae;

import java.awt.FileDialog;
import java.awt.Frame;

public class DataText
{
	static final int IMAGE  = 0;
	static final int JAVA   = 1;
	static final int C      = 2;
	static final int PASCAL = 3;

	/**
	 * Each emitted line ends with the platform's own line separator.
	 */
	static String eol = System.getProperty("line.separator");
	static DMessageBar status = null;

	static void setStatusBar(DMessageBar dmb)
	{
		status = dmb;
	}

	static void Message(String message)
	{
		if (status != null) status.setText(message);
	}
	
	static byte signed(int value)
	{
		byte bValue;
		// Maps 0..255 onto the range of a Java byte: 200 becomes -56, while 100 stays 100.
		if (value<128) bValue = (byte)(value); else bValue = (byte)(value-256); 
		return bValue;
	}

	static void save(Frame parent, VirtualDirect offScreen, String path, String name, int mode)
	{
		FileDialog fd = new FileDialog(parent, "Save source file", FileDialog.SAVE);
		fd.setDirectory(path);
		fd.setFile(name);
		fd.show();

		String dname = fd.getDirectory();
		String fname = fd.getFile();

		// A cancelled dialog returns a null file name, so nothing is written.
		if (fname == null) return;

		int orient = 0;
		// Any positive Inversed setting gives orientation 1, otherwise 0.
		if (Preferences.Inversed>0) orient=1;
		int comp = Preferences.Compression;
		int transp = PalettePanel.transparentIndex;

		// A mode that matches no case writes nothing.
		switch (mode)
		{
			case IMAGE:  saveJava (offScreen, dname, fname);                          break;
			case JAVA:   saveJavaRaw (offScreen, dname, fname,orient,comp,transp);    break;
			case C:      saveC (offScreen,    dname, fname,orient,comp,transp);      break;
			case PASCAL: savePascal (offScreen, dname, fname,orient,comp,transp);     break;
		}
	}

	//--- Save an image as Java Code

	static void saveJava(VirtualDirect offScreen, String dname, String fname)
	{
		int IMAGEWIDTH  = offScreen.width;
		int IMAGEHEIGHT = offScreen.height;

		// A name with no extension gets .java; the part before the last dot names the generated
		// fields, so "logo.java" yields logo, logoWidth and logoHeight.
		if (fname.lastIndexOf('.')==-1) fname = fname + ".java";
		Message("Saving image as Image source file " +  Path.merge(dname,fname));
		int lio = fname.lastIndexOf('.');
		String name = fname.substring(0,lio);
		StringBuffer sb = new StringBuffer("// Java Image Code" + eol + eol);

		int pix, m = offScreen.getSize();
		int ret = 0;

		String nw = name + "Width";
		String nh = name + "Height";

		sb.append("static Image " + name + ";" + eol);
		sb.append("static int " + nw + " = " + Integer.toString(IMAGEWIDTH)  + ";" + eol);
		sb.append("static int " + nh + " = " + Integer.toString(IMAGEHEIGHT) + ";" + eol);

		sb.append("static int[] " + name + "RGB = new int[] {" + eol);
		for (int i=0; i<m; i++)
		{
			pix = offScreen.screen[i];
			sb.append( Integer.toString(pix) );
			if (i<m-1) sb.append(',');
			// Starts a new line after every 5 values to keep the generated lines short.
			if (++ret >= 5)
			{
				sb.append(eol);
				ret=0;
			}
		}

		sb.append(" };" + eol + eol);
		// The generated statement rebuilds the image from the int array, using the width as the
		// scan length.
		sb.append(name + " = createImage(new MemoryImageSource(" +
			nw + ", " + nh + ", " + name + "RGB, 0, " + nw + "));" + eol);
		Disk.save(dname,fname,sb.toString());
	}

	//--- Save an image as raw Java code 

	static void saveJavaRaw(VirtualDirect offScreen, String dname, String fname,int direction, int compression, int transparent)
	{
		int IMAGEWIDTH  = offScreen.width;
		int IMAGEHEIGHT = offScreen.height;

		if (fname.lastIndexOf('.')==-1) fname = fname + ".java";
		Message("Saving image as Raw Java source file " +  Path.merge(dname,fname));
		int lio = fname.lastIndexOf('.');
		String name = fname.substring(0,lio);
		StringBuffer sb = new StringBuffer("// Java Code in raw AZ format (10 bytes header)" + eol);
		sb.append("// Pixel format: index in palette as signed byte" + eol + eol);

		int pix, val, m = offScreen.getSize();
		int ret = 0;
		
		sb.append("public static byte[] " + name + "Header" + " = {" + eol);
		// Width and height are split into low and high bytes: 300 gives wh = 1 and wl = 44, since
		// 1*256 + 44 = 300.
		int wh = IMAGEWIDTH/256;  int wl = IMAGEWIDTH-wh*256;
		int hh = IMAGEHEIGHT/256; int hl = IMAGEHEIGHT-hh*256;

		sb.append(Integer.toString(wl) + ",");		// 0  low width 
		sb.append(Integer.toString(wh) + ",");		// 1  high width
		sb.append(Integer.toString(hl) + ",");		// 2  low height
		sb.append(Integer.toString(hh) + ",");		// 3  high height

		// Header bytes 4, 5 and 8 go through signed so that values above 127 fit a Java byte
		// literal.
		sb.append(signed(direction) + ",");					// 4  direction
		sb.append(signed(compression) + ",");					// 5  compression 
		sb.append("0,");												// 6  reserved
		sb.append("0,");												// 7  reserved

		sb.append(signed(transparent) + ",");						// 8  transparency
		sb.append("0" + eol);										// 9  reserved

		sb.append(" };" + eol + eol);
		sb.append("public static byte[] " + name + "Code" + " = {" + eol);

		for (int i=0; i<m; i++)
		{
			pix = offScreen.screen[i];
			// Each pixel is stored as its palette index, not its colour, turned into a signed byte
			// the same way signed does it.
			val = PalettePanel.searchIndex(pix);
			if (val<128) 	sb.append("" + val); else sb.append("" + (val-256));
			if (i<m-1) sb.append(',');
			if (++ret >= 10)
			{
				sb.append(eol);
				ret=0;
			}
		}

		sb.append(" };" + eol + eol);
		Disk.save(dname,fname,sb.toString());
	}

	//---

	static void saveC(VirtualDirect offScreen, String dname, String fname, int direction, int compression, int transparent)
	{
		int IMAGEWIDTH  = offScreen.width;
		int IMAGEHEIGHT = offScreen.height;

		// The C and Pascal writers use the same 10-byte header as the raw Java one but write it
		// unsigned, followed by 4 bytes per pixel.
		if (fname.lastIndexOf('.')==-1) fname = fname + ".cpp";
		Message("Saving image as C source file " +  Path.merge(dname,fname));
		int lio = fname.lastIndexOf('.');
		String name = fname.substring(0,lio);
		StringBuffer sb = new StringBuffer("// C Code in raw AZ format (10 bytes header)" + eol);
		sb.append("// Pixel format: alpha, red, green, blue" + eol + eol);

		int pix, m = offScreen.getSize();
		int a, r, g, b;

		int ret = 0;

		sb.append("unsigned char " + name + "[] = {" + eol);

		int wh = IMAGEWIDTH/256;  int wl = IMAGEWIDTH-wh*256;
		int hh = IMAGEHEIGHT/256; int hl = IMAGEHEIGHT-hh*256;

		sb.append(Integer.toString(wl) + ",");		// 0  low width 
		sb.append(Integer.toString(wh) + ",");		// 1  high width
		sb.append(Integer.toString(hl) + ",");		// 2  low height
		sb.append(Integer.toString(hh) + ",");		// 3  high height

		sb.append(Integer.toString(direction) + ",");		// 4  direction
		sb.append(Integer.toString(compression) + ",");		// 5  compression 
		sb.append("0,");												// 6  reserved
		sb.append("0,");												// 7  reserved

		sb.append(Integer.toString(transparent) + ",");		// 8  transparency
		sb.append("0," + eol);										// 9  reserved

		for (int i=0; i<m; i++)
		{
			pix = offScreen.screen[i];

			// Unpacks the ARGB int and emits alpha first: 0xFF336699 gives 255, 51, 102, 153.
			a = (pix>>24) & 0xff;
			r = (pix>>16) & 0xff;
			g = (pix>> 8) & 0xff;
			b =  pix & 0xff;

			sb.append(Integer.toString(a) + ",");
			sb.append(Integer.toString(r) + ",");
			sb.append(Integer.toString(g) + ",");
			sb.append(Integer.toString(b));

			if (i<m-1) sb.append(',');
			// Breaks the line after every 5 pixels, which is 20 byte values.
			if (++ret >= 5)
			{
				sb.append(eol);
				ret=0;
			}
		}
		sb.append(" };" + eol + eol);
		Disk.save(dname,fname,sb.toString());
	}

	//---

	static void savePascal(VirtualDirect offScreen, String dname, String fname, int direction, int compression, int transparent)
	{
		int IMAGEWIDTH  = offScreen.width;
		int IMAGEHEIGHT = offScreen.height;

		if (fname.lastIndexOf('.') == -1) fname = fname + ".pas";
		Message("Saving image as Pascal source file " +  Path.merge(dname,fname));
		int lio = fname.lastIndexOf('.');
		String name = fname.substring(0,lio);
		StringBuffer sb = new StringBuffer("// Pascal Code in raw AZ format (10 bytes header)" + eol);
		sb.append("// Pixel format: alpha, red, green, blue" + eol + eol);

		int pix, m = offScreen.getSize();
		int a, r, g, b;
		int ret = 0;

		// Pascal array constant

		int wh = IMAGEWIDTH/256;  int wl = IMAGEWIDTH-wh*256;
		int hh = IMAGEHEIGHT/256; int hl = IMAGEHEIGHT-hh*256;
		// Pascal needs the upper bound: 10 header bytes plus 4 per pixel, so a 2x2 image (m = 4)
		// gives Array[0..25], which holds 26 bytes.
		sb.append("Const  " + name + " : Array[0.." + (m*4 + 9) + "] Of Byte = (" + eol);
		sb.append(Integer.toString(wl) + ",");		// 0  low width 
		sb.append(Integer.toString(wh) + ",");		// 1  high width
		sb.append(Integer.toString(hl) + ",");		// 2  low height
		sb.append(Integer.toString(hh) + ",");		// 3  high height

		sb.append(Integer.toString(direction) + ",");		// 4  direction
		sb.append(Integer.toString(compression) + ",");		// 5  compression 
		sb.append("0,");												// 6  reserved
		sb.append("0,");												// 7  reserved

		sb.append(Integer.toString(transparent) + ",");		// 8  transparency
		sb.append("0," + eol);										// 9  reserved

		for (int i=0; i<m; i++)
		{
			pix = offScreen.screen[i];

			a = (pix>>24) & 0xff;
			r = (pix>>16) & 0xff;
			g = (pix>> 8) & 0xff;
			b =  pix & 0xff;

			sb.append(Integer.toString(a) + ",");
			sb.append(Integer.toString(r) + ",");
			sb.append(Integer.toString(g) + ",");
			sb.append(Integer.toString(b));

			if (i<m-1) sb.append(',');
			if (++ret >= 5)
			{
				sb.append(eol);
				ret=0;
			}
		}
		// Pascal closes the constant with a parenthesis instead of a brace.
		sb.append(" );" + eol + eol);
		Disk.save(dname,fname,sb.toString());
	}
}
