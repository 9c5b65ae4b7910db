package ae;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Serializable;

/**
 * Button that draws a one-pixel arrow outline over the image prepared by the base class. The
 * arrow's direction is one of the four constants below.
 */
public class DirButton extends DButtonBase implements Serializable {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int UP = 2;
    public static final int DOWN = 3;

    public DirButton() {
        this(DOWN);
    }

    /** Creates a button to display an arrow in a direction on a button */
    public DirButton(int d) {
        super();
        direction = d;
        // Margins start at zero and are recomputed from the current size on every image update.
        left = 0;
        right = 0;
        bottom = 0;
        setArrowColor(Color.black);
    }

    /** Change the direction the arrow points (up, down, left, right) */
    public void setDirection(int d) {
        direction = d;
    }

    /** Return the direction the arrow points */
    public int getDirection() {
        return direction;
    }

    /** Sets the color of the arrow */
    public void setArrowColor(Color newValue) {
        arrowColor = newValue;
        // Every call resets the disabled colour to light gray, so the disabled arrow never follows
        // the chosen colour.
        disabledArrowColor = Color.lightGray;
    }

    /** Gets the color of the arrow */
    public Color getArrowColor() {
        return arrowColor;
    }

    /** Default preferred size calculator. */
    public Dimension getPreferredSize() {
        Dimension defaultSize = super.getPreferredSize();
        return new Dimension(defaultSize.width + 5, defaultSize.height + 5);
    }

    /** Default minimum size calculator. */
    public Dimension getMinimumSize() {
        // Built from the base preferred size, not the base minimum size, so it is always 2 pixels
        // smaller than getPreferredSize in each axis.
        Dimension defaultSize = super.getPreferredSize();
        return new Dimension(defaultSize.width + 3, defaultSize.height + 3);
    }

    /** Update the button image */
    protected void updateButtonImage() {
        super.updateButtonImage();
        Graphics g = buttonImage.getGraphics();
        Dimension s = getSize();

        // Arrow inset is bevel + 1, plus one more with a black border. For example, bevel 2 with a
        // border gives 4.
        int trueBevel = bevel + 1;
        if (blackBorder) {
            trueBevel++;
        }

        if (this.isEnabled()) {
            g.setColor(arrowColor);
        } else {
            g.setColor(disabledArrowColor);
        }
        // Center of an odd or even extent rounds down, e.g. width 20 gives 9. A pressed button
        // shifts the arrow by pressedAdjustment.
        int centerHorizontal = (s.width - 1) / 2 + pressedAdjustment;
        int centerVertical = (s.height - 1) / 2 + pressedAdjustment;
        int tiers, huit;
        // A direction outside the four constants matches no case here or below, so the margins
        // keep their last values and no arrow is drawn.
        switch (direction) {
            case LEFT:
            case RIGHT:
                // Horizontal arrows take their margins from the height. Height 24 gives top/bottom
                // 3 and left/right 8.
                tiers = s.height / 3;
                huit = s.height / 8;
                top = huit;
                bottom = huit;
                left = tiers;
                right = tiers;
                break;
            case UP:
            case DOWN:
                tiers = s.width / 3;
                huit = s.width / 8;
                top = tiers;
                bottom = tiers;
                left = huit;
                right = huit;
                break;
        }
        // Worked UP example: 24x24 button, trueBevel 3, not pressed, no Mac shift. This gives
        // topSide 10, bottomSide 13, leftSide 5, rightSide 17.
        int topSide = top + trueBevel - 1 + pressedAdjustment;
        int bottomSide = s.height - bottom - trueBevel + pressedAdjustment;
        int leftSide = left + trueBevel - 1 + pressedAdjustment;
        int rightSide = s.width - 1 - right - trueBevel + pressedAdjustment;

        // Shift the arrow by one pixel on Macintosh
        if (OS.isMacintosh()) {
            leftSide++;
            topSide++;
        }

        switch (direction) {
            case LEFT:
                int vParity = bottomSide - topSide;
                // An even base span is shortened by one so the span is always odd. In the example
                // above, a span of 12 becomes 11.
                if (vParity == (vParity / 2) * 2) {
                    bottomSide--;
                }
                // Draw a left pointing arrow
                fillTriangle(g, leftSide, centerVertical, rightSide,
                        bottomSide, rightSide, topSide);
                break;
            case RIGHT:
                vParity = bottomSide - topSide;
                if (vParity == (vParity / 2) * 2) {
                    bottomSide--;
                }
                // Draw a right pointing arrow
                fillTriangle(g, rightSide, centerVertical, leftSide,
                        bottomSide, leftSide, topSide);
                break;
            case UP:
                int hParity = rightSide - leftSide;
                if (hParity == (hParity / 2) * 2) {
                    rightSide--;
                }
                // Draw an up pointing arrow
                fillTriangle(g, centerHorizontal, topSide, leftSide,
                        bottomSide, rightSide, bottomSide);
                break;
            case DOWN:
                hParity = rightSide - leftSide;
                if (hParity == (hParity / 2) * 2) {
                    rightSide--;
                }
                // Draw a down pointing arrow
                fillTriangle(g, centerHorizontal, bottomSide, leftSide,
                        topSide, rightSide, topSide);
                break;
        }
        if (g != null) {
            g.dispose();
        }
    }

    /** Used by updateButtonImage to draw the arrow outlines on the images */
    protected void fillTriangle(Graphics g, int tipX, int tipY,
            int aX, int aY, int bX, int bY) {
        // The tip is repeated as the fourth point so the polyline closes. Only the outline is
        // drawn.
        int[] xp = {tipX, aX, bX, tipX};
        int[] yp = {tipY, aY, bY, tipY};
        g.drawPolyline(xp, yp, 4);
    }

    /** We need a special isValidBevel to account for the arrow placement */
    protected boolean isValidBevelSize(int i) {
        Dimension s = getSize();
        // Both sides must be at least 2 * bevel + 4; a bevel of 3 needs a 10x10 button. Negative
        // bevels are rejected.
        int temp = (i * 2) + 4;
        return (i >= 0) && (s.width >= temp) && (s.height >= temp);
    }

    /** Is this a valid direction */
    protected boolean isValidDirection(int i) {
        switch (i) {
            case DirButton.LEFT:
            case DirButton.RIGHT:
            case DirButton.UP:
            case DirButton.DOWN:
                return true;
            default:
                return false;
        }
    }
// Instance variables
    /** The color of the arrow in the enabled button */
    protected Color arrowColor = null;
    /** The color of the arrow in the disabled button */
    protected Color disabledArrowColor = null;
    /** The direction that this arrow points */
    protected int direction;
    /**
     * Pixel margins between the button edge and the arrow, rewritten by each updateButtonImage.
     */
    protected int left, right, top, bottom;
}
