package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Lightweight button painted from an off-screen image: the base draws the bevelled face, and
 * subclasses draw their label, icon or arrow over it in updateButtonImage. A click sends an action;
 * with notifyWhilePressed, holding the button sends one every notifyDelay milliseconds instead.
 */
public class DButtonBase extends Component {

    public DButtonBase() {
        addMouseListener(new Mouse());
    }

    /** Enable or disable accessibility to focus on this item */
    public void setShowFocus(boolean f) {
        setFocusable(f);
    }

    public void setBevelHeight(int b) {
        bevel = b;
        changed();
    }

    /** A one-pixel black outline around the bevel */
    public void setBorderEnabled(boolean b) {
        blackBorder = b;
        changed();
    }

    /** The face takes the combo colors instead of the background */
    public void setComboEnabled(boolean b) {
        comboEnabled = b;
        changed();
    }

    public void setComboColors(Color c) {
        comboColor = c;
        changed();
    }

    /** Combo look, black border and bevel height at once */
    public void setStyle(boolean combo, boolean border, int bevelHeight) {
        setComboEnabled(combo);
        setBorderEnabled(border);
        setBevelHeight(bevelHeight);
    }

    public void setTip(String str) {
        tip = new Tip(this, str);
    }

    public void setNotifyWhilePressed(boolean f) {
        notifyWhilePressed = f;
    }

    public boolean isNotifyWhilePressed() {
        return notifyWhilePressed;
    }

    public void setNotifyDelay(int d) {
        notifyDelay = d;
    }

    public int getNotifyDelay() {
        return notifyDelay;
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        changed();
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        changed();
    }

    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /** The label, if any, plus the bevel and border on each side */
    public Dimension getPreferredSize() {
        int b = 2 * (bevel + (blackBorder ? 1 : 0)) + 4;
        if (label == null || label.length() == 0 || getFont() == null) {
            return new Dimension(b, b);
        }
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fm.stringWidth(label) + b, fm.getHeight() + b);
    }

    public void update(Graphics g) {
        paint(g);
    }

    /**
     * The image is made again only for a new size, and redrawn only after a change of state.
     */
    public void paint(Graphics g) {
        Dimension s = getSize();
        if (s.width <= 0 || s.height <= 0) {
            return;
        }
        if (buttonImage == null || buttonImage.getWidth(this) != s.width || buttonImage.getHeight(this) != s.height) {
            buttonImage = createImage(s.width, s.height);
            dirty = true;
        }
        if (dirty) {
            dirty = false;
            pressedAdjustment = pressed ? 1 : 0;
            updateButtonImage();
        }
        g.drawImage(buttonImage, 0, 0, this);
    }

    /** Draws the face: raised, or sunken while pressed */
    protected void updateButtonImage() {
        Graphics g = buttonImage.getGraphics();
        Dimension s = getSize();
        Color back = (comboEnabled && comboColor != null) ? comboColor : getBackground();
        g.setColor(back);
        g.fillRect(0, 0, s.width, s.height);
        int x = 0;
        if (blackBorder) {
            g.setColor(Color.black);
            g.drawRect(0, 0, s.width - 1, s.height - 1);
            x = 1;
        }
        if (isValidBevelSize(bevel)) {
            Color hi = pressed ? Effect.shadow(back) : Effect.hilight(back);
            Color sh = pressed ? Effect.hilight(back) : Effect.shadow(back);
            for (int i = 0; i < bevel; i++, x++) {
                g.setColor(hi);
                g.drawLine(x, x, s.width - 1 - x, x);
                g.drawLine(x, x, x, s.height - 1 - x);
                g.setColor(sh);
                g.drawLine(x, s.height - 1 - x, s.width - 1 - x, s.height - 1 - x);
                g.drawLine(s.width - 1 - x, x, s.width - 1 - x, s.height - 1 - x);
            }
        }
        g.dispose();
    }

    /** A bevel is drawn only when it leaves room inside the button */
    protected boolean isValidBevelSize(int b) {
        Dimension s = getSize();
        return b >= 0 && 2 * b < s.width && 2 * b < s.height;
    }

    void changed() {
        dirty = true;
        repaint();
    }

    protected void sourceActionEvent() {
        if (actionListener != null) {
            actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label));
        }
    }

    void stopTimer() {
        if (notifyTimer != null) {
            notifyTimer.stop();
            notifyTimer = null;
        }
    }

    class Mouse extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            if (!isEnabled()) {
                return;
            }
            pressed = true;
            notified = false;
            if (notifyWhilePressed) {
                notifyTimer = new Timer(notifyDelay, true);
                notifyTimer.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent a) {
                        // A button disabled while held, a spinner arrow at its limit, stops sending.
                        if (isEnabled()) {
                            notified = true;
                            sourceActionEvent();
                        }
                    }
                });
                notifyTimer.start();
            }
            if (tip != null) {
                tip.hideIt();
            }
            changed();
        }

        /** Only a release over the button sends, and not after the held button has sent already */
        public void mouseReleased(MouseEvent e) {
            stopTimer();
            if (pressed) {
                pressed = false;
                changed();
                if (!notified && isEnabled()) {
                    sourceActionEvent();
                }
            }
        }

        public void mouseEntered(MouseEvent e) {
            if (tip != null) {
                tip.showIt();
            }
        }

        public void mouseExited(MouseEvent e) {
            stopTimer();
            if (pressed) {
                pressed = false;
                changed();
            }
            if (tip != null) {
                tip.hideIt();
            }
        }
    }

    /** Text drawn by subclasses */
    protected String label;
    /** The off-screen face, made for the current size before updateButtonImage runs */
    protected Image buttonImage;
    /** Bevel height in pixels */
    protected int bevel = 2;
    protected boolean blackBorder = false;
    /** 1 while pressed: the subclasses shift their drawing by it */
    protected int pressedAdjustment = 0;

    boolean comboEnabled = false;
    Color comboColor = null;
    boolean pressed = false;
    boolean dirty = true;
    boolean notifyWhilePressed = false;
    boolean notified = false;
    int notifyDelay = 1000;
    Timer notifyTimer = null;
    Tip tip = null;
    ActionListener actionListener = null;
}
