/*
 * Shows an image in an owned window, centered on the screen, and closes it on the first mouse
 * release or typed key over the image. The two-argument constructor puts an ImagePanel in a
 * one-cell grid. It rescales the image when it exceeds the screen, or always when
 * Preferences.FScale is set, using getNewSize to keep the aspect ratio. It then sizes the window
 * to the image plus its insets.
 */
package ae;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/** produces a splash window
 */
public class Splash extends Window implements MouseListener, KeyListener {
public Splash(Frame parent) {
super(parent);
}
ImagePanel bigImage;
public Splash(Frame parent, Image i) {
super(parent);
setLayout(new GridLayout());
setVisible(false);
bigImage = new ImagePanel(ImagePanel.BORDER_LINE, ImagePanel.IMAGE_SCALED_TO_FIT);
bigImage.setBackground(Color.white);
bigImage.addMouseListener(this);
bigImage.addKeyListener(this);
add(bigImage);
Dimension screen = getToolkit().getScreenSize();
int wmax = screen.width;
int hmax = screen.height;
int w = i.getWidth(null);
int h = i.getHeight(null);
if (Preferences.FScale || w > wmax || h> hmax) { // scale screen
Dimension size = getNewSize(i, w, h, wmax, hmax);
w = size.width;
h = size.height;
i = i.getScaledInstance(w, h, Image.SCALE_DEFAULT);
}	
int wd = (wmax - w) / 2; // center splash
int hd = (hmax - h) / 2;
setLocation(wd, hd);
setSize(getInsets().left+getInsets().right+w,
getInsets().top+getInsets().bottom+h);
bigImage.setImage(i);
}
public boolean isFocusable() {
return true;
}
/** return dimensions to scale an image to a window size with same w/h ratio
 */
public static Dimension getNewSize(Image model, int originW, int originH, int maxW, int maxH) {
// Fits the height to maxH first and falls back to maxW when the width overflows: a 2000x500 image
// on a 1024x768 screen gives 3072 wide at full height, so it becomes 1024x256.
int newH = maxH;
int newW = (int) ((float) originW * maxH / originH);
if (newW > maxW) {
newW = maxW;
newH = (int) ((float) originH * maxW / originW);
}
return new Dimension(newW, newH);
}
/**
 * Paints straight away instead of clearing the background first, as the inherited update would.
 */
public void update(Graphics g) {
paint(g);
}
public void mousePressed(MouseEvent e) {
}
/**
 * A mouse release here, or a typed key in keyTyped, hides and disposes the window; both listeners
 * are registered on the image panel, not on the window.
 */
public void mouseReleased(MouseEvent e) {
setVisible(false);
dispose();
}
public void mouseExited(MouseEvent e) {
}
public void mouseEntered(MouseEvent e) {
}
public void mouseClicked(MouseEvent e) {
}
public void keyTyped(KeyEvent ev) {
setVisible(false);
dispose();
}
public void keyReleased(KeyEvent ev) {
}
public void keyPressed(KeyEvent ev) {
}
}
