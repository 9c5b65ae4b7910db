package ae;

import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;

/** container to create Font and color from string values
 */
public class Style {
// original String values
public String sBackground;
public String sForeground;
public String sFont;
public String sStyle;
public String sSize;
// made in init()
public Font font;
public Color background;
public Color foreground;
ColorList colorlist = new ColorList();
public Style() {
}
/** create and init style */
public Style(String bg, String fg, String f, int st, int si) {
set(bg, fg, f, st, si);
init();
}
/** set the values, must call init */
public void set(String bg, String fg, String f, int st, int si) {
sBackground = bg;
sForeground = fg;
sFont = f;
// Kept by name, Plain, Bold or Italic, the form makeFont and StylePanel read.
sStyle = StyleList.getString(st);
sSize = Integer.toString(si);
}
public void init() {
makeFont();
makeColors();
}
public void makeFont() {
// Unknown style names give plain. A non-numeric size throws NumberFormatException.
font = new Font(sFont, StyleList.getStyle(sStyle), Integer.parseInt(sSize));
}
public void makeColors() {
makeColors(true);
}
public void makeColors(boolean diff) {
background = ColorList.getColor(sBackground);
foreground = ColorList.getColor(sForeground);
// When diff is set, equal colors are replaced by light gray on black so text stays readable.
if (diff && background.equals(foreground)) {
System.out.println("Style error bg = fg");
background = Color.lightGray;
foreground = Color.black;
}
}
/** get style from string
 */
public void tokenize(String source) {
// Same order as getString(). Missing tokens leave the remaining fields unchanged.
StringTokenizer st=new StringTokenizer(source, ",");
try {
sBackground = st.nextToken();
sForeground = st.nextToken();
sFont = st.nextToken();
sStyle = st.nextToken();
sSize = st.nextToken();
}
catch (Exception e) {
}
}
/** prepare clone when change style */
public void copyInto(Style clone) {
clone.sBackground = sBackground;
clone.sForeground = sForeground;
clone.sFont = sFont;
clone.sStyle = sStyle;
clone.sSize = sSize;
}
public String getString() {
return sBackground+","+sForeground+","+sFont+","+sStyle+","+sSize;
}
public String toString() {
// Needs init() first; font and colors are null before it.
return font.toString()+","+background.toString()+","+foreground.toString()+",";
}
}
