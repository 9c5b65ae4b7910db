package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

/**
 * Shows the 256 palette colors as a 16x16 grid; the palette, the selection and the cursor are
 * static, so every instance shares them.
 */
public class PalettePanel extends Canvas	
	implements MouseListener, ActionListener, MouseMotionListener 
{
	int SQUAREW = 1;	// size of squares in the pavenum
	int SQUAREH = 1;
	static       int PAVEW  = 16;		// number of palette columns  
	static       int PAVEH  = 16;		// number of palette lines
	
	static Point paveloc = null; // point in the matrix
	static Point oldloc  =  null;
	static boolean cursorDrawn=false;

	static Color selectedColor = Color.black;
	static int   selectedInt = 0xff000000;
	static int   selectedIndex = 0;
	static Color penColor = Color.black;	// the colors used to draw
	static int   penInt = 0xff000000;
	static int   penIndex = 0;
	static Color transparentColor = Color.white; // transparent color
	static int   transparentInt = 0xffffffff;
	/**
	 * Entry 15 is the last one of the first row.
	 */
	static int   transparentIndex = PAVEW-1;
	static Color replaceColor = Color.black;	// color used to replace

	static Color palColors[]  = new Color[256];
	PopupMenu mousemenu = new PopupMenu();

	public PalettePanel() {
		add(mousemenu);
		addMouseListener(this);
		addMouseMotionListener(this);
		paveloc = new Point(0, 0);
		// Both names point at one Point, and cursor() makes them share again; moving paveloc also
		// moves oldloc, so the cursor must be erased before paveloc changes.
		oldloc = paveloc;
		cursorDrawn = false;
	}
	
	/**
	 * Example: w=100 gives (96/16)=6, then 6*16+4+6 = 106.
	 */
	public static Rectangle align(int x, int y, int w, int h) {
		// align canvas size on a multiple of the palette grid
		w = (w - 4) / PAVEW; h = (h - 4) / PAVEH;
		w = (w * PAVEW) + 4 + 6; h = (h * PAVEH) + 4 + 6;
		return new Rectangle(x, y, w, h);
	}
	
	public void magnifyFactor() {
		Dimension dim = getSize();
		// Integer division; a side below 16 pixels gives a square size of 0.
		SQUAREW = dim.width / PAVEW;
		SQUAREH = dim.height / PAVEH;  
	}

	public void changeColor(int r, int g, int b) {
		// change the color at the selected index; a pen color not in the palette selects none
		if (selectedIndex < 0) return;
		Color color = new Color(r, g, b);
		palColors[selectedIndex] = color;
		display(selectedIndex); 
	}

	/**
	 * Shorter arrays are padded with black; arrays longer than 256 throw out of range.
	 */
	public static void setColors(Color[]couleurs) {
		int i=0,l=couleurs.length;
		for(;i<l;i++) palColors[i]=couleurs[i];
		while(i<256) palColors[i++]=Color.black;
	}
	
	public static int colorToInt(Color col) {
		// Null gives 0, which no Color can give, since every other result has alpha 0xff.
		if(col==null) return 0;
		return 0xff000000|
			(col.getRed()<<16)|
			(col.getGreen()<<8)|
			col.getBlue();
	}

	public int getRGB(int index) {
		Color col = palColors[index];
		return 0xff000000|
			(col.getRed()<<16)|
			(col.getGreen()<<8)|
			col.getBlue();
	}

	
	/**
	 * Alpha is dropped, so the result is always opaque.
	 */
	public static Color intToColor(int i) {
		// explode RGB value in three components
		int red=(i>>16)&255,
			green=(i>>8)&255,
			blue=i&255;
		return new Color(red,green,blue);
	}
	
	public static int searchIndex(Color col) {
		return searchIndex(colorToInt(col));
	}
	/**
	 * The lowest index wins when a color appears more than once; -1 when none matches.
	 */
	public static int searchIndex(int intColor) {
		// search index of the exact color
		for(int index=0;index<256;index++) {
			int t=colorToInt(palColors[index]);
			if(intColor==t) return index;
		}
		return -1;
	}
		
	public void updateCursor() {
		unCursor(); // erase old cursor
		// Example: penIndex 37 gives y=2, x=5.
		int y = penIndex/PAVEW; int x = penIndex-(y*PAVEW);
		paveloc.x=x;paveloc.y=y; // change location
		cursor();	// draw the new one, important to keep track
	}
	
	public static void makeIndex() {
		selectedIndex = (paveloc.y * PAVEW) + paveloc.x;
	}

	public void select(int no) {
		// remove old cursor, update location
		// pickColor() sets the current color, cursor() draws the new one
		unCursor();
		paveloc.y = no / PAVEW;
		paveloc.x = no - (paveloc.y * PAVEW);
		pickColor();
		cursor();	
	}
	
	public static void setCurrent() {
		selectedInt = colorToInt(selectedColor);
		// Gives -1 when the color is not in the palette.
		selectedIndex = searchIndex(selectedInt);
	}
	public static void setCurrent(int no) {
		// set the global variables for the current color
		try {
			selectedColor = palColors[no];
			selectedInt = colorToInt(selectedColor);
			selectedIndex = no;
		} catch(ArrayIndexOutOfBoundsException a) {a.printStackTrace();}
	}	
			

	public void setPen(Color color) {
		// change the pen color
		selectedColor = color;
		selectedInt = colorToInt(color);
		selectedIndex = searchIndex(selectedInt);
		// setPen() copies the selected color, so the selection must be updated first.
		setPen();
		updateCursor(); 
	}
	
	public static void setPen() {
		// change the pen color
		penColor = selectedColor;
		penInt = colorToInt(penColor);
		penIndex = searchIndex(penInt);
	}

	public static void setTransparent() {
		// change the transparent color
		setTransparent(selectedColor);
	}

	public static void setTransparent(int c) {
		// change the transparent color
		transparentColor = palColors[c];
		transparentInt = colorToInt(transparentColor);
		transparentIndex = c;
	}
	
	public static void setTransparent(Color color) {
		// change the transparent color
		transparentColor = color;
		transparentInt = colorToInt(transparentColor);
		transparentIndex = searchIndex(transparentInt);
	}

	public static  void setReplace(Color color) {
		replaceColor = color;
	}

	public static void reverse() {
		// exchange red and blue
		for(int i=0;i<palColors.length;i++) {
			Color c=palColors[i];
			int r=c.getRed();
			int g=c.getGreen();
			int b=c.getBlue();
			palColors[i]=new Color(b,g,r);
		}
	}

	
	public static void lighten() {
		// make colors lightener
		for(int i=0;i<palColors.length;i++) {
			Color c=palColors[i];
			int r=c.getRed();
			int g=c.getGreen();
			int b=c.getBlue();
			// Each part doubles and is clipped: 100 becomes 200, 200 becomes 255.
			palColors[i]=new Color(Math.min(r*2,255),
						Math.min(g*2,255),Math.min(b*2,255));
		}
	}
	
	public static void darken() {
		// make colors darker
		for(int i=0;i<palColors.length;i++) {
			Color c=palColors[i];
			int r=c.getRed();
			int g=c.getGreen();
			int b=c.getBlue();
			// Halving drops the low bit: 255 becomes 127, and lighten() then gives 254, not 255.
			palColors[i]=new Color(r/2,g/2,b/2);
		}
	}
	
	
	/********************** display methods ******************/

	public void display(int no) {
		Graphics g = getGraphics();
		if(g==null) return;
		magnifyFactor();
		int y = no / PAVEW;
		int x = no - (y * PAVEW);
		g.setColor(palColors[no]);
		// The +1 offset and -1 size leave a one pixel line between squares.
		g.fillRect((x * SQUAREW) + 1, (y * SQUAREH) + 1, SQUAREW - 1, SQUAREH - 1);
	}

	public void display() {
		Graphics g = getGraphics();
		magnifyFactor();
		int hs=PAVEW*SQUAREH;
		int ws=PAVEH*SQUAREW;
		if(g==null) {
			System.out.println("No graphic context, enable to display palette");
			return;
		}  
		int idx=0;
		// Row-major fill: idx rises along each row, as in updateCursor() and makeIndex().
		for(int y=1;y<hs;y+=SQUAREH) {
			for(int x=1;x<ws;x+=SQUAREW) {
				if(idx<256) {
					try {
						g.setColor(palColors[idx++]);
						g.fillRect(x, y, SQUAREW-1, SQUAREH-1);
					} catch(ArrayIndexOutOfBoundsException a) {
						System.out.println("PalettePanel - Out of bounds index="+(idx-1));
					} catch(NullPointerException n){}
				}
			}
		}	   	
	}
	

	/**
	 * getColor()
	 * return the color from current palette
	 * @param no color index
	 * @return the color
	 */
	public static Color getColor(int no) {
		return palColors[no];
	}




	/**
	 * ColorModel getColorModel()
	 * generate an 8 bits ColorModel from current palette 
	 * @return a ColorModel
	 */
	public ColorModel getColorModel() {
		// generate an indexed colormodel from the current pal
		byte []a=new byte[256];
		byte []r=new byte[256];
		byte []g=new byte[256];
		byte []b=new byte[256];
		for(int i=0;i<256;i++) {
			// colormodels are color + alpha
			a[i]=(byte)255;
			r[i]=(byte)palColors[i].getRed();
			g[i]=(byte)palColors[i].getGreen();
			b[i]=(byte)palColors[i].getBlue();
		}
		// No alpha array is passed, so all 256 entries of this 8-bit model are opaque.
		return new IndexColorModel(8, r.length, r, g, b);
	}


	/********************************** events methods *******************/

	public void moveCursor(int x, int y) {
		// convert x,y into index coord
		paveloc.x = x / SQUAREW;
		paveloc.y = y / SQUAREH;
	}


	public void drawCursor(Color color) {
		// Draws at oldloc, the last place cursor() drew, not the new paveloc.
		int i=oldloc.x;int j=oldloc.y;
		int x=i*SQUAREW;
		int y=j*SQUAREH;
		Graphics g = getGraphics();
		// Not shown yet: the cursor is drawn by the first paint.
		if (g == null) return;
		g.setColor(color);
		// drawRect covers one pixel more than the square, so the outline lies on the grid lines.
		g.drawRect(x, y, SQUAREW,SQUAREH);
	}
	
	
	public void cursor() {
		oldloc = paveloc;
		drawCursor(Color.white);   
		cursorDrawn=true;
	}

	public void unCursor() {
		// Redraws the outline in black to erase it; does nothing when no cursor is shown.
		if(cursorDrawn) drawCursor(Color.black);
		cursorDrawn=false;
	}

	public Color pickColor() {
		// read the palette, set values
		int i = paveloc.x;
		int j = paveloc.y;
		// Out of range, the selection is left as it was and the previous color is returned.
		if( (i<PAVEW) && (j<PAVEH) )
			setCurrent( j * PAVEW + i );
		else System.out.println("PickColor error: x "+i+
								" y "+j+" (Max "+PAVEW+"x"+PAVEH+")");
		return selectedColor;
	}	

	public void paint(Graphics g) {
		// Erase before repainting and redraw after, so cursorDrawn matches the screen.
		unCursor();
		display();
		cursor();
	}


	/***************** persistent methods ***************************/


	public static String message="OK";
	public static boolean load(String path,String name) {
		int size=0;
		boolean result=true;
		// The format is chosen by file size: 768 is 256 RGB byte triples, 1024 is 256 int values.
		size=Data.getSize(path);
		switch(size) {
			case 768 :
				byte []buffer=Data.bLoad(path);
				for(int i=0;i<256;i++) {
					int j=i*3;
					// bytes are signed, keep components in 0..255
					int r=buffer[j] & 0xff;
					int g=buffer[j+1] & 0xff;
					int b=buffer[j+2] & 0xff;
					palColors[i]=new Color(r,g,b);
				}
				break;
			case 1024 :
				int buffer2[]=Data.iLoad(path);
				for(int i=0;i<256;i++) {
					// Alpha in the stored value is ignored.
					palColors[i]=intToColor(buffer2[i]);
				}
				break;
			default :
				// The palette is left unchanged; message is only written here and never reset to
				// OK.
				message="Unknow palette format "+name;
				result=false;
		}
		return result;
	}

	public static void save(String path,String name) {
		int []buffer=new int[256];
		// Saved as 256 ints with alpha 0xff, the form read by the 1024 case of load().
		for(int i=0;i<256;i++) buffer[i]=colorToInt(palColors[i]);
		Data.iSave(path,buffer);
	}

	/************** mouse methods ************************************/

	public void mousePressed(MouseEvent e) { }
	
	public void mouseReleased(MouseEvent e) {  		
		e.consume();
		// A release off the grid, as after a press dragged out of the panel, selects nothing.
		if (e.getX() < 0 || e.getY() < 0 || e.getX() >= PAVEW*SQUAREW || e.getY() >= PAVEH*SQUAREH)
			return;
		unCursor();
		moveCursor(e.getX(), e.getY());
		pickColor();
		cursor();
		// Listeners are told only after the selection and cursor are updated.
		sendAction("set");
	}
	
	public void mouseDragged(MouseEvent e) { }
	public void mouseClicked(MouseEvent e) { }
	public void mouseEntered(MouseEvent e) { }					 
	public void mouseExited(MouseEvent e) { }
	public void mouseMoved(MouseEvent e) { }
	
	public void actionPerformed(ActionEvent e) {
		e.getActionCommand();
	}

	/*************** notifying methods ***********************/

	/**
	 * AddActionListener()
	 * adds a listener for our events
	 * @param l the listener
	 */
	public void addActionListener(ActionListener l) {   
		// The multicaster chains listeners and accepts a null starting value.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}


	/**
	 * void sendAction(String)
	 * send the notifying event, parameter is command
	 * @param command the occured event name
	 */
	void sendAction(String command) {
		if (actionListener != null) 
			actionListener.actionPerformed(new ActionEvent(
										this, ActionEvent.ACTION_PERFORMED, command));
	}


	transient ActionListener actionListener;
}
