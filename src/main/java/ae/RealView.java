package ae;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Shows Painter.realScreen at its natural size, beside the magnified view the Painter edits.
 */
public class RealView extends Component {

  public void paint(Graphics g) {
    if (Painter.realScreen != null)
      g.drawImage(Painter.realScreen.getImage(),0,0,this);
  }

  public Dimension getPreferredSize() {
    if (Painter.realScreen == null) return new Dimension(0,0);
    return Painter.realScreen.getDimensions();
  }
}
