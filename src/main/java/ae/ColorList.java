/*
 * Keeps a static palette of named colors and an 8-bit indexed color model built from it. nom and
 * couleur are parallel arrays matched by position. The constructor splits every color into the r,
 * g and b byte arrays and builds colorModel from them, and changeColor repeats both steps for one
 * entry. Lookups by name ignore case, and an unknown name falls back to light gray.
 */
package ae;

import java.awt.Choice;
import java.awt.Color;
import java.awt.SystemColor;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

public class ColorList  {

    static  ColorModel colorModel = null;
    /**
     * The channel arrays and the color model hold 40 entries, more than the 33 named colors, so
     * the entries past the last color stay black.
     */
    final static int MAXCOL=40;
    static String nom[] =
       {"control", "controlText", "window", "windowText",
        "black", "blue", "green", "cyan", "red", "magenta", "brown", "lightGray", "gray",
        "lightBlue", "lightGreen", "lightCyan", "lightRed", "lightMagenta", "yellow", "white",
        "orange", "pink", "sepia", "slate", "slateLight", "aubergine", "pumpkin", 
        "sand", "sandLight", "picea", "piceaLight", "lilac", "user"};
    static byte r[] = new byte[MAXCOL];
    static byte g[] = new byte[MAXCOL];
    static byte b[] = new byte[MAXCOL];
	static Color couleur[] = {
	     SystemColor.control, 
	     SystemColor.controlText,
	     SystemColor.window,
	     SystemColor.windowText,
	     Color.black, 
	     new Color(0,0,164), 
	     new Color(0,164,0),
	     Color.cyan.darker(), 
	     new Color(164,0,0), 
	     new Color(164,0,164), 
	     new Color(160,128,64), 
	     Color.lightGray,
	     Color.gray,
	     Color.blue, 
	     Color.green, 
	     Color.cyan, 
	     Color.red, 
	     Color.magenta, 
	     Color.yellow, 
	     Color.white, 
	     Color.orange,
	     Color.pink,
	     new Color(192,192,128),
	     new Color(160,184,200),
	     new Color(168,200,224),
	     new Color(144,176,168),
	     new Color(240,216,160),
	     new Color(216,208,184),
	     new Color(224,224,208),
	     new Color(160,200,168),
	     new Color(168,224,184),
	     new Color(176,168,216),
	     new Color(195, 195, 195)
	     };
    public ColorList () {
         for (int i=0;i<couleur.length;i++) {
           setComponents(i);
           };
         setModel();
        }
    
    
    static void setModel() {
        colorModel = new IndexColorModel(8,r.length,
                     r,g,b);
    }
    
    
    static void setComponents(int i) {
			// Bytes are signed, so a channel above 127 is stored as a negative value and read back
			// with & 0xFF: slate's red of 160 is kept as -96, and getRed returns 160 again.
			int rgb = couleur[i].getRGB();
            r[i] = (byte)((rgb>>16) & 0xFF);
            g[i] = (byte)((rgb>>8) & 0xFF);
            b[i] = (byte)(rgb & 0xFF);
            
	}
    
    public static int Size() {
		return nom.length;
    }
    
    public static String GetString(int index) {
		return nom[index];	
        }
      public static String[] ChoiceList() {
		return nom;	
        }  
     static Color getColor(int index) {
        // The first use fills the channels, as a new ColorList does.
        if (colorModel==null) new ColorList();
        int red = colorModel.getRed(index);
        int green = colorModel.getGreen(index);
        int blue = colorModel.getBlue(index);
        return new Color(red,green,blue);
    }

    public static Color getColor(String key) {
        for (int i=0;i<nom.length;i++)
          if (nom[i].equalsIgnoreCase(key))
             return getColor(i);
        return Color.lightGray;
    }
	
	/**
	 * Reads the byte arrays directly, so it returns 0 until a ColorList has been built or getColor
	 * has run.
	 */
	public static int getRed(int i) {
		return r[i] & 0xFF;
	}
	
	public static int getGreen(int i) {
		return g[i] & 0xFF;  
	}
	
	public static int getBlue(int i) {
		return b[i] & 0xFF; 
	}
		
	public static void fillChoice(Choice box) {
			for (int i=0;i<nom.length;i++) box.add(nom[i]);	
	}
	
	public static int getIndex(String key) {
			for (int i=0;i<nom.length;i++) 
				if (nom[i].equalsIgnoreCase(key)) return i;
			return -1;	
	}
	
	public static void changeColor(int index, Color col) {
            // An unknown name that reaches here through changeColor(String) arrives as -1 and only
            // prints "Bad color index -1".
            if (index < 0 || index >= couleur.length) {
		System.out.println("Bad color index " + index);
		return;
		}
            couleur[index]=col;	
		setComponents(index);
        setModel();    
	}
	
	public static void changeColor(String coul,Color col) {
		changeColor(getIndex(coul),col);
	}
	
	public static String getName(Color c) {
		int rgb = c.getRGB();
		for (int i=0;i<couleur.length;i++) 
			if (i<nom.length && rgb == couleur[i].getRGB()) return nom[i];
		return "LightGray";	
	}
}
