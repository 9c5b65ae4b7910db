/*
 * Draws one line of text on a lightweight component, with left, center or right alignment and an
 * optional one-pixel frame that is lowered, raised, a plain line, or absent. paint derives the
 * highlight and shadow colors from the current background and recomputes them only when the
 * background differs from cachedBackground. Minimum size is the text width plus 16 by the font
 * height plus 8, and preferred size never reports less than the current size.
 */
package ae;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class DLabel extends Component {

	public static final int BEVEL_LOWERED = 3;
	public static final int BEVEL_RAISED  = 2;
	public static final int BEVEL_LINE    = 1;
	public static final int BEVEL_NONE    = 0;

	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;

	protected String	sLabel;
	protected int 		alignStyle;
	protected int		bevelStyle;
	protected Color 	textColor;
	protected Color		borderColor;
	protected Color 	hilightColor;
	protected Color 	shadowColor;

	public DLabel() {
		this("", BEVEL_NONE, ALIGN_LEFT, Color.black);
	}
	public DLabel(int bevel) {
		this("", bevel, ALIGN_LEFT, Color. black);
	}
	public DLabel(String sText) {
		this(sText, BEVEL_NONE, ALIGN_LEFT, Color.black);
	}
	public DLabel(String sText, int bevelStyle) {
		this(sText, bevelStyle, ALIGN_LEFT, Color. black);
	}
	public DLabel(String sText, int bevelStyle, int alignStyle) {
		this(sText, bevelStyle, alignStyle, Color. black);
	}
	public DLabel(String sText, int bevelStyle, int alignStyle, Color color) {
		sLabel = sText;
		textColor = color;
		borderColor = Color. black;
		// Seeds the cache with the background as it is at construction, so paint recomputes the
		// bevel colors only once the background differs from this value.
		cachedBackground = getBackground();
		this.alignStyle = alignStyle;
		this.bevelStyle = bevelStyle;
	}

	public void setAlignment(int a) {
		alignStyle = a;
		repaint();
	}

	public void setBevel(int b) {
		bevelStyle = b;
		repaint();
	}

	public void setBorderColor(Color bc) {
		// Takes effect on the next paint; no repaint is requested here.
		borderColor = bc;
	}

	public void setText(String newText) {
		sLabel = newText;
		repaint();
	}
	public String getText() {
		return sLabel;
	}

	public void setTextColor(Color tc) {
		// Like setBorderColor, this waits for the next paint.
		textColor = tc;
	}

	public void setStyle(Style s) {
	    setFont(s.font);
	    setBackground(s.background);
	    textColor = s.foreground;
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {

		Color hi, sh;

		Color curBackground = getBackground();
		if (! Tool.objectsEqual(curBackground, cachedBackground)) {
			cachedBackground = curBackground;
			hilightColor = Effect.hilight(curBackground);
			shadowColor = Effect.shadow(curBackground);
		}

		Rectangle r = getBounds();

		g.setFont(getFont());

		// A lowered bevel swaps the derived colors so the top and left edges get the shadow; a
		// line bevel uses borderColor on all four sides; any other value leaves hi null, so no
		// frame is drawn.
		switch (bevelStyle) {
			case BEVEL_LOWERED:
				hi = shadowColor;
				sh = hilightColor;
				break;
			case BEVEL_RAISED:
				hi = hilightColor;
				sh = shadowColor;
				break;
			case BEVEL_LINE:
				sh = hi = borderColor;
				break;
			default:
				sh = hi = null;
				break;
		}

		g.setColor(getBackground());
		// The fill stops one pixel short on the right and bottom, where the frame's right and
		// bottom lines go.
		g.fillRect(0, 0, r.width - 1, r.height - 1);

		if (hi != null){
		    g.setColor(hi);
		    g.drawLine(0, 0, r.width - 1, 0);
		    g.setColor(sh);
		    g.drawLine(0, r.height - 1, r.width - 1, r.height - 1);
		    // left side
		    g.setColor(hi);
		    g.drawLine(0, 0, 0, r.height - 1);
		    g.setColor(sh);
		    g.drawLine(r.width - 1, 0, r.width - 1, r.height - 1);
		}
		g.setColor(textColor);
		fm = getFontMetrics(g.getFont());
		// Baseline is centered from the ascent, then raised 2 pixels; with height 21 and ascent 12
		// it is (20 + 12) / 2 - 2 = 14.
		yTemp = (r.height - 1 + fm.getAscent()) / 2 - 2;
		switch (alignStyle) {
			case ALIGN_CENTER:
				// With width 100 and text width 40, the text starts at 30.
				xTemp = (r.width - fm.stringWidth(sLabel)) / 2;
				g.drawString(sLabel, xTemp, yTemp);
				break;

			case ALIGN_RIGHT:
				xTemp = r.width - fm.stringWidth(sLabel);
				// The text ends 6 pixels from the right edge with a line frame and 10 pixels
				// otherwise; left alignment likewise starts at 4 or 8.
				if (bevelStyle == BEVEL_LINE){
					g.drawString(sLabel, xTemp - 6, yTemp);
				}
				else{
					g.drawString(sLabel, xTemp - 10, yTemp);
				}
				break;

			default:
				if (bevelStyle == BEVEL_LINE){
					g.drawString(sLabel, 4, yTemp);
				}
				else{
					g.drawString(sLabel, 8, yTemp);
				}
				break;
		}
	}

	public Dimension getPreferredSize() {
		Dimension s = getSize();
		Dimension m = getMinimumSize();
		// Each dimension is the larger of current and minimum, so a label already laid out wider
		// keeps reporting that width.
		return new Dimension(Math.max(s.width, m.width), Math.max(s.height, m.height));
	}

	public Dimension getMinimumSize() {
		Dimension min = new Dimension(16, 8);
		Font f = getFont();
		if (f != null) {
			fm = getFontMetrics(f);
			// Text 50 wide in a 15-high font gives 66 by 23; with no font the size stays 16 by 8.
			min.width = fm.stringWidth(sLabel) + 16;
			min.height = fm.getHeight() + 8;
		}
		return min;
	}

	protected Color cachedBackground = null;

	// Temporary Stores //////////////////////////////////
	private transient FontMetrics fm;
	private transient int xTemp;
	private transient int yTemp;
}
