package ae;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A window hosting the painter kit: a Painter over a 32x32 picture magnified 7 times, the picture
 * at its real size, a palette, and the position of the mouse. Painter and PalettePanel send their
 * commands here: "undo", "pick" and "set".
 */
public class PainterExample extends Frame implements ActionListener
{
    VirtualDirect real = new VirtualDirect(32, 32);
    VirtualBig big = new VirtualBig(real);
    Panel work = new Panel(null);
    Painter painter;
    PalettePanel palette = new PalettePanel();
    RealView view = new RealView();
    Label labelX = new Label("0");
    Label labelY = new Label("0");

    public PainterExample()
    {
    setTitle(" Painter");
    setLayout(new BorderLayout());
    real.clear(Color.white);
    big.setSquare(7);
    big.setBase(real);
    big.update();

    // The work panel is sized first: the Painter centres itself in it.
    work.setSize(240, 240);
    add(work, "Center");
    painter = new Painter(work, big, real);
    work.add(painter);
    painter.setRealView(view);
    painter.setPalette(palette);
    painter.setPosIndicators(labelX, labelY);
    painter.addActionListener(this);

    Panel side = new Panel(null);
    side.setBounds(240, 0, 180, 240);
    add(side, "East");
    PalettePanel.setColors(new PaletteShaded().getColors());
    palette.setBounds(PalettePanel.align(4, 4, 168, 168));
    palette.addActionListener(this);
    side.add(palette);
    view.setBounds(4, 184, 32, 32);
    side.add(view);
    labelX.setBounds(48, 184, 40, 20);
    side.add(labelX);
    labelY.setBounds(96, 184, 40, 20);
    side.add(labelY);

    setSize(440, 280);
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent event) { System.exit(0); }
    });
    }

    public static void main(String[] args)
    {
        new PainterExample().setVisible(true);
    }

    public void actionPerformed(ActionEvent event)
    {
        String command = event.getActionCommand();
        if (command.equals("undo"))
        {
            painter.undoImage();
            painter.update();
        }
        else if (command.equals("pick"))
        {
            int index = PalettePanel.searchIndex(painter.PICKCOLOR);
            if (index >= 0) palette.select(index);
        }
        else if (command.equals("set"))
        {
            PalettePanel.setPen();
            Painter.setColor(PalettePanel.penInt);
        }
    }
}
