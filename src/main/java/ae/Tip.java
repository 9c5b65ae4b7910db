/*
 * Small window that shows a text hint for a component once a Timer fires. setFont measures tipText
 * and sizes the window, so the constructor sets tipText before the font. showIt places the window
 * below the component's centre, kept inside the shared static parent frame, and starts the Timer
 * whose action event makes the window visible; hideIt stops it and disposes the window. The static
 * parent must be set, directly or through setParent(Component), before showIt reads its bounds.
 */
package ae;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Tip extends Window implements ActionListener {

// Creates a tip window with the description of a button 
    
 	DPanel panelTip = null;	
	String tipText = null;

	static Frame parent = null;

	Timer timer;
	Component compo;
	
	int width, height;
	final int border = 2;
	
	static Style defStyle= new Style ("yellow", "black", "Dialog", 0, 14);
		
	public Tip(Component c, String txt) {
		super(parent);
		setLayout(new GridLayout());
		tipText = txt;
		setFont(new Font("Dialog", Font.PLAIN, 12));
		panelTip = new DPanel();
		add(panelTip);
		setBackground(Color.yellow);
		setForeground(Color.black);
		compo = c;
	}
	public static void setParent(Frame p) {
		parent = p;
	}
	/**
	 * Walks up from compo's container to the top ancestor and casts it to Frame, so that ancestor
	 * must be a Frame or a ClassCastException is thrown; does nothing once parent is set, and
	 * leaves it null when compo has no container.
	 */
	public static void setParent(Component compo) {
		if (parent == null) {
    		Container par = compo.getParent();
    		while (par != null) {
    			if (par.getParent() == null) { 
    				parent = (Frame)par;
    			}
	    		par = par.getParent();
    		}   				
		}
	}
	public void update(Graphics g) { 
		paint(g); 
	}
	/**
	 * Draws through panelTip's own Graphics instead of g, filling and outlining the panel's bounds
	 * and placing the text 8 pixels right and 14 down from its corner.
	 */
	public void paint(Graphics g) {

		super.paint(g);
		Rectangle r = panelTip.getBounds(); 
		
		int x = r.x;
		int y = r.y;
		int w = r.width - 1;
		int h = r.height - 1;

		g = panelTip.getGraphics();			
		g.setColor(getBackground());
		g.fillRect(x, y, w, h); 
		g.setColor(getForeground());
		g.drawRect(x, y, w, h); 
		g.drawString(tipText, x + 8, y + 4 + 10); 

	}
	public void setStyle() {
		setStyle(defStyle);
	}
	public void setStyle(Style s) {
		setBackground(s.background);
		setForeground(s.foreground);
		setFont(s.font);
	}
	/**
	 * Height is ascent plus descent plus two borders; width is the text width plus twice the
	 * descent, two borders and 8: a 60-pixel text with descent 3 gives 60 + 6 + 4 + 8 = 78.
	 */
	public void setFont(Font f) {
		super.setFont(f);
		FontMetrics FM = getToolkit().getFontMetrics(f);
		int a = FM.getAscent();
		int d = FM.getHeight() - FM.getAscent();
		
		height = a + d + (border<<1);
		width = FM.stringWidth(tipText) + (d<<1) + (border<<1) + 8;

		setBounds(0, 0, width, height);	
	}    

	public void setBackground(Color b) {
		super.setBackground(b);
		panelTip.setBackground(b);
	}
	public void setForeground(Color f) {
		super.setForeground(f);
		panelTip.setForeground(f);
	}

	public void showIt() {
		timer = new Timer(750, false);
		timer.addActionListener(this);
		
		int x, y;
		
		Rectangle r = compo.getBounds();
		x = r.x;
		y = r.y;
		
		// Adds each ancestor's location to the component's position, then moves right by half its
		// width and 8 pixels below it; if the tip would pass 8 pixels short of the parent frame's
		// right or bottom edge, it is pulled back inside.
		Container par = compo.getParent();
		
		{
			while (par != null) {
				Point pp = par.getLocation();
				x += pp.x;
				y += pp.y;
				par = par.getParent();
			}   				
		}
		Rectangle rp = parent.getBounds();
		int pw = rp.x +rp.width - 8;
		int ph = rp.y + rp.height - 8;
		x += (r.width / 2);
		y += r.height + 8;
		if (x + width > pw) {
			x = pw-width;
		}
		if (y + height > ph) {
			y = ph-height;
		}
			
		setLocation(x, y);
		timer.start();
	} 
	public void hideIt() {
		if (timer != null) timer.stop();
		setVisible(false); 			
    	dispose();
	}    

    public void actionPerformed(ActionEvent e) {
    	setVisible(true);
	}
}
