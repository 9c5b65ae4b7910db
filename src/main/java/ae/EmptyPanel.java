/*
 * Paints without clearing the background first; the no-argument form has no layout manager, so
 * children are placed by their own bounds.
 */
package ae;

import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;

public class EmptyPanel extends Panel
    {

    public EmptyPanel()
        {
        setLayout(null);
        }

    public EmptyPanel(LayoutManager lm)
        {
        super(lm);
        }

    public void update(Graphics g)
        {
        paint(g);
        }

    }
