/*
 * Static helpers used across the package. They cover number-to-text conversion, splitting on
 * spaces, sleeping, null-aware equality, a beep behind a shared switch, file checks, a 0 to 1
 * range check and a yellow tooltip painter.
 */
package ae;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.File;
import java.util.StringTokenizer;

public class Tool {

  /**
   * Shared by every caller, so setBeep(false) silences all later beep() calls.
   */
  static boolean beepOn = true;
  
  public static String longToString(long size) { 
    return longToString(size, 9);
  }
  
  /**
   * Builds the digits from the negated value, last digit first, then reverses them; digitsize only
   * sets the buffer's starting capacity. Example: 305 becomes -305, which gives '5', then -30
   * gives '0', then -3 ends the loop and adds '3', so "503" reverses to "305".
   */
  public static String longToString(long size, int digitsize) {
    StringBuffer buf = new StringBuffer(digitsize);
    for (size = -size; size <= -10; size/=10) {
      buf.append(Character.forDigit((int) (-(size % 10)), 10));
    }
    buf.append(Character.forDigit((int) -size, 10));
    int  l = buf.length();
	int  n = l;
    char[] str = new char[l];
    for (int i=0; i<l; i++) {
      str[i] = buf.charAt(--n);
    }
    return new String(str);
  }
  
  public static String[] Tokenize(String source) {
    // Splits only on the space character; runs of spaces yield no empty tokens.
    StringTokenizer st = new StringTokenizer(source, " ");
    VectorString vs = new VectorString();
    while (st.hasMoreTokens()) {
      vs.addElement(st.nextToken());
    }
    return vs.toArray();
  }// of Tokenize()
 
  public static void delay(int d){
 	try{Thread.sleep(d);}catch (InterruptedException ie) {}
  }
  
  public static boolean objectsEqual(Object objectA, Object objectB) {
    if (objectA == null) {
      return objectB == null;
    }
    return objectA.equals(objectB);
  }
  
  
  public static void setBeep(boolean onOff) {
    beepOn = onOff;
  }
  public static void beep() {
    if (beepOn) Toolkit.getDefaultToolkit().beep();
  }
  
  public static boolean exists (String name) {
  	return new File(name).exists();
  }
  /**
   * True only if the file exists and both its length and last-modified time match exactly.
   */
  public static boolean exists (String name, long len, long lm) {
  	File f = new File(name);
  	if (f.exists()) {
  	 if (f.length() != len) {
  	 	return false;
  	 }
  	 if (f.lastModified() != lm) {
  	 	return false;
  	 }
  	 return true;
  	}
  	return false;
  }  	
  
  public static void checkValidPercent (double percent) {
  	if (( percent > 1.) || (percent < 0.)) {
  		throw new IllegalArgumentException (percent + " is not a valid percentage value. It should be <= 1 && >= 0");
  	}
  }
  
  static void drawTip (Graphics g, int x, int y, String disp) {
  	int border = 1;
  	FontMetrics screenFM = g.getFontMetrics();
  	int ascent = screenFM.getAscent();
    int descent = screenFM.getHeight() - ascent; 
  	int boxHeight = (ascent + descent + (border<<1));
  	// Pads the text by the font's descent on each side plus a one-pixel border; the baseline sits
  	// ascent plus border below y.
  	int boxWidth = (screenFM.stringWidth(disp) + ((descent) << 1) + (border<<1)); 
  	g.setColor(Color.yellow);
	g.fillRect(x,y,boxWidth, boxHeight);
	g.setColor(Color.black);
	g.drawRect(x, y, boxWidth,boxHeight);
	g.drawString(disp, x + descent + border,y + ascent + border);
  }
  
}
