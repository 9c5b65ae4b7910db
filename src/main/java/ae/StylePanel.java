/*
 * Lets the user pick a named style from a list and edit its font, style, size, background and
 * foreground through choice boxes, with a preview label drawn in the result. addItem appends to
 * three parallel collections, the visible list, styles and masks, whose indexes must stay aligned.
 * The selected index lives in the shared Preferences.CurrentStyle. Selecting in the list sets that
 * index and copyWork loads the style into the choices. Each choice change writes its string back
 * into the style, refreshes the preview and sends an action event.
 */
package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
panel to select and modify styles,
sends an action event with the current style number when a style changes
*/
public class StylePanel extends Panel implements ItemListener {
public final static int DISPLAY_TEXT = 0;
public final static int DISPLAY_DIR = 1;
public final static int DISPLAY_TREE = 2;
public final static int DISPLAY_MESSAGE = 3;
List panelList;
Label labelDisplay;
Choice choiceWorkFont;
Label labelDisplayFont;
Choice choiceWorkSize;
Label labelDisplaySize;
Choice choiceWorkBg;
Label labelDisplayBg;
Choice choiceWorkFg;
Label labelDisplayFg;
Choice choiceWorkStyle;
Label labelDisplayStyle;
DLabel labelFontTest;
/**
 * After copyWork this is the same object that is stored in styles, so edits made through the
 * choices change the stored style directly.
 */
Style WorkStyle = new Style();
Vector styles = new Vector();
VectorBoolean masks = new VectorBoolean();
int maxItems;
/**
 * Every component's bounds are offset by these margins; with the defaults the preview label sits
 * at (64, 48).
 */
int lmargin=48; // parent container left margin
int tmargin=32; // top margin
public StylePanel(int l, int t)
{
// With a null layout the absolute bounds below decide placement, so moving a control means editing
// its coordinates.
setLayout(null);
setVisible(false);
lmargin=l; tmargin=t;
labelFontTest = new DLabel("Your setting", DLabel.BEVEL_LINE, DLabel.ALIGN_CENTER);
labelFontTest.setBounds(lmargin+16, tmargin+16, 524, 32);
add(labelFontTest);
panelList = new List(12);
panelList.setBounds(lmargin+16, tmargin+70, 112, 216);
panelList.addItemListener(this);
add(panelList);
choiceWorkFont = new Choice();
choiceWorkFont.setBounds(lmargin+352, tmargin+70, 192, 24);
choiceWorkFont.addItemListener(this);
add(choiceWorkFont);
labelDisplayFont = new Label("Font", Label.RIGHT);
labelDisplayFont.setBounds(lmargin+282, tmargin+70, 60, 22);
add(labelDisplayFont);
choiceWorkStyle = new Choice();
choiceWorkStyle.setBounds(lmargin+352, tmargin+120, 100, 24);
choiceWorkStyle.addItemListener(this);
add(choiceWorkStyle);
labelDisplayStyle = new Label("Style", Label.RIGHT);
labelDisplayStyle.setBounds(lmargin+282, tmargin+121, 60, 22);
add(labelDisplayStyle);
choiceWorkSize = new Choice();
choiceWorkSize.setBounds(lmargin+352, tmargin+168, 56, 24);
choiceWorkSize.addItem("8");
choiceWorkSize.addItem("9");
choiceWorkSize.addItem("10");
choiceWorkSize.addItem("11");
choiceWorkSize.addItem("12");
choiceWorkSize.addItem("13");
choiceWorkSize.addItem("14");
choiceWorkSize.addItem("15");
choiceWorkSize.addItem("16");
choiceWorkSize.addItem("17");
choiceWorkSize.addItem("18");
choiceWorkSize.addItem("20");
choiceWorkSize.addItem("24");
choiceWorkSize.addItem("32");
choiceWorkSize.addItemListener(this);
add(choiceWorkSize);
labelDisplaySize = new Label("Size", Label.RIGHT);
labelDisplaySize.setBounds(lmargin+282, tmargin+169, 60, 24);
add(labelDisplaySize);
choiceWorkBg = new Choice();
choiceWorkBg.setBounds(lmargin+352, tmargin+212, 100, 24);
choiceWorkBg.addItemListener(this);
add(choiceWorkBg);
labelDisplayBg = new Label("Background", Label.RIGHT);
labelDisplayBg.setBounds(lmargin+252, tmargin+213, 88, 22);
add(labelDisplayBg);
choiceWorkFg = new Choice();
choiceWorkFg.setBounds(lmargin+352, tmargin+264, 100, 24);
choiceWorkFg.addItemListener(this);
add(choiceWorkFg);
labelDisplayFg = new Label("Foreground", Label.RIGHT);
labelDisplayFg.setBounds(lmargin+252, tmargin+265, 88, 22);
add(labelDisplayFg);
// list installed font families
GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
String[] fonts = ge.getAvailableFontFamilyNames();
// Fills the font choice with the installed families, skipping ZapfDingBats in any letter case.
for (int i=0; i<fonts.length; i++)
if (!(fonts[i].equalsIgnoreCase("ZapfDingBats")))
choiceWorkFont.addItem(fonts[i]);
StyleList.fill(choiceWorkStyle);
ColorList.fillChoice(choiceWorkBg);
ColorList.fillChoice(choiceWorkFg);
maxItems = 0;
} // end StylePanel
/**
 * Runs once the panel is added to a container, so the parent's background can be copied onto the
 * list and the choice boxes.
 */
public void addNotify() {
super.addNotify();
Container parent = getParent();
Color PrgColor=parent.getBackground();
panelList.setBackground(PrgColor);
choiceWorkFont.setBackground(PrgColor);
choiceWorkSize.setBackground(PrgColor);
choiceWorkStyle.setBackground(PrgColor);
choiceWorkBg.setBackground(PrgColor);
choiceWorkFg.setBackground(PrgColor);
}
public void addItem(Style style, String name, boolean mask) {
panelList.add(name);
styles.addElement(style);
masks.addElement(mask);
maxItems++;
}
public void addItem(Style style, String name) {
addItem(style, name, true);
}
public void setCurrentStyle(int no) {
// An IllegalArgumentException from select is only logged. copyWork then loads the style at
// Preferences.CurrentStyle, not at no, so callers keep the two equal.
try { panelList.select(no); }
catch (IllegalArgumentException i) {
System.out.println("StylePanel "+no+" out of "+panelList.getItemCount());
}
copyWork();
}
public void setVisible(boolean b) {
super.setVisible(b);
if (b) setFontTest(true);
}
void setFontTest(boolean diff) {
WorkStyle.makeColors(diff);
WorkStyle.makeFont();
labelFontTest.setStyle(WorkStyle);
labelFontTest.repaint();
}
void copyWork() {
WorkStyle = (Style) styles.elementAt(Preferences.CurrentStyle);
boolean mask = masks.elementAt(Preferences.CurrentStyle);
try {
choiceWorkSize.select(WorkStyle.sSize);
choiceWorkFont.select(WorkStyle.sFont);
choiceWorkStyle.select(WorkStyle.sStyle);
choiceWorkBg.select(WorkStyle.sBackground);
choiceWorkFg.select(WorkStyle.sForeground);
}
catch (IllegalArgumentException le) {
le.printStackTrace();
}
catch (Exception e) {
System.out.println("StylePanel error in choice");
}
// A false mask disables every editor except the background choice; the list stays usable.
choiceWorkSize.setEnabled(mask);
choiceWorkFont.setEnabled(mask);
choiceWorkStyle.setEnabled(mask);
choiceWorkFg.setEnabled(mask);
WorkStyle.makeFont();
// With diff true, a style whose background and foreground give the same color is previewed in
// black on light gray; only the Color fields change, not the strings.
setFontTest(true);
}
/** user action directly in panel */
public void itemStateChanged(ItemEvent event) {
Object object = event.getSource();
if (object==panelList) {
Preferences.CurrentStyle = panelList.getSelectedIndex();
copyWork();
return;
}
// For a Choice the item is the selected label text, for example "12" from the size box. Events
// from any other source return without storing or firing.
String strevent = (String) event.getItem();
if (object==choiceWorkFont)
WorkStyle.sFont = strevent;
else if (object==choiceWorkStyle)
WorkStyle.sStyle = strevent;
else if (object==choiceWorkSize)
WorkStyle.sSize = strevent;
else if (object==choiceWorkBg)
WorkStyle.sBackground = strevent;
else if (object==choiceWorkFg)
WorkStyle.sForeground = strevent;
else return;
styles.setElementAt(WorkStyle, Preferences.CurrentStyle);
// Passing false keeps the user's exact colors in the preview even when both are equal.
setFontTest(false);
// send Action event
sourceActionEvent(Preferences.CurrentStyle);
}
ActionListener actionListener = null;
/**
 * The command string is the style index in decimal, for example "2" for the third list entry.
 */
protected void sourceActionEvent(int action) {
if (actionListener == null) {
return;
}
// send current style no to caller
String actionCommand=Integer.toString(action);
actionListener.actionPerformed(
new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
}
/*
-----------actionlistener
*/
public void addActionListener(ActionListener l) {
// AWTEventMulticaster chains the listeners, so several can register and each receives the event.
actionListener = AWTEventMulticaster.add(actionListener, l);
}
}
