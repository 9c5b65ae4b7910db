package ae;

import java.awt.Font;
import java.awt.Menu;

/* Menu with a fixed font that only forwards enabled-state changes */
public class DMenu extends Menu {

    boolean state;
    static Font font;

    static {
	font = new Font("Dialog", Font.PLAIN, 15);
    }

    public DMenu(String text) {
	super(text);
	state = true;
	setFont(font);
    }

    /**
     * Menu's setEnabled is called only on a change; new menus start enabled.
     */
    public void setEnabled(boolean s) {
	if (s != state) {
	    state = s;
	    super.setEnabled(s);
	}
    }
}
