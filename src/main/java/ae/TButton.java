/*
 * Draws a text label, and optionally an icon, onto the button image that DButtonBase prepares.
 * Enabled text is black and disabled text uses a lightened shade.
 */
package ae;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

/** enhance Button : add label and colors
*/
public class TButton extends DButtonBase implements Serializable {
 protected Color textColor = null;
  protected Color disabledTextColor = null;
Image icon;
public TButton() {
this("");
}
public TButton(String lab) {
label = lab;
textColor = Color.black;
disabledTextColor = ColorUtils.lighten(textColor, 0.5);
}
public TButton(Image icon, String lab) {
this(lab);
this.icon = icon;
}
public Dimension getPreferredSize() {
Dimension defaultSize = super.getPreferredSize();
// Preferred size is the base preferred size plus 5 pixels each way; getMinimumSize uses the same
// base plus 3.
return new Dimension(defaultSize.width + 5, defaultSize.height + 5);
}
public Dimension getMinimumSize() {
Dimension defaultSize = super.getPreferredSize();
return new Dimension(defaultSize.width + 3, defaultSize.height + 3);
}
/** put label in button image, note: no disabled icon */
protected void updateButtonImage() {
super.updateButtonImage();
Graphics g = buttonImage.getGraphics();
Dimension s = getSize(); // of panel
int w = s.width;
int h = s.height;
g.setFont(super.getFont());
FontMetrics fm = g.getFontMetrics();
int lh = fm.getHeight() + 4;
int lw = fm.stringWidth(label) + 6;
int xLab = ((w - lw) / 2) + 3;
int yLab = ((h - lh)/ 2) + 18;
if (icon != null) {
int iWidth = icon.getWidth(this);
int iHeight = h-8;
// With an icon, the label centers in the width to the right of an h-wide square. For w=100, h=30
// and lw=40 this gives xLab=30+(100-30-40)/2=45.
xLab = h + (w - h - lw) / 2;
g.drawImage(icon, 4, (h - iHeight) / 2,
iWidth, iHeight, this);
}
// Draw label in the correct position
if (isEnabled())
g.setColor(textColor);
else
g.setColor(disabledTextColor);
g.drawString(label, xLab, yLab);
if (g == null) return;
g.dispose();
} // end updateButtonImage
protected boolean isValidBevelSize(int bevelSize) {
Dimension s = getSize();
// A bevel fits only if twice its size plus 4 fits both dimensions, so a bevel of 3 needs at least
// 10x10.
int temp = (2 * bevelSize) + 4;
return bevelSize >= 0 && s.width >= temp && s.height >= temp;
} // end isValidBevel
} // end TButton
