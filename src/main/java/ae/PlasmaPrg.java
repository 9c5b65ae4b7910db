/*
 * Starts the plasma demo: builds a resizable frame with a File menu (Run, Exit) and a Help menu
 * (About), and places a Plasma canvas in a grid panel at its center. The constructor computes the
 * plasma pixels up front through init, but the animation only begins when Run calls start on the
 * canvas. One Action listener serves every menu item by comparing the event source, and SymWindow
 * stops the canvas before exiting when the frame is closed.
 */
package ae;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
    Main-Routine für das Plasma-Programm

 */

public class PlasmaPrg extends Frame
{
    Panel   panel;
    Plasma  plasma;

    // Menu

    MenuBar     menuBar = new MenuBar();
    Menu        menuFile = new Menu();
    MenuItem    menuRun = new MenuItem();
    MenuItem    menuFileExit = new MenuItem();
    Menu        menuHelp = new Menu();
    MenuItem    menuHelpAbout = new MenuItem();

    public PlasmaPrg()
    {
    // Change the Frame-Size and the layout
    this.setSize( 400, 300);
    this.setResizable( true);
    this.setLayout( new BorderLayout());
    this.setTitle( " Plasma");

    Font    mf = new Font("Dialog", Font.PLAIN, 14);
    Action aListener = new Action();

    menuFile.setLabel("File");
    menuFile.setFont( mf);
    menuBar.add( menuFile);
    menuRun.setLabel("Run");
    menuRun.addActionListener( aListener);
    menuRun.setFont( mf);
    menuFile.add( menuRun);
    menuFileExit.setLabel("Exit");
    menuFileExit.addActionListener( aListener);
    menuFileExit.setFont( mf);
    menuFile.add( menuFileExit);

    menuHelp.setLabel("Help");
    menuHelp.setFont( mf);
    menuHelp.add( menuHelp);
    menuBar.add( menuHelp);
    menuHelpAbout.setLabel("About");
    menuHelpAbout.addActionListener( aListener);
    menuHelpAbout.setFont( mf);
    menuHelp.add( menuHelpAbout);

    setMenuBar(menuBar);

    panel = new Panel( new GridLayout());
    add( panel, "Center");

    addWindowListener( new SymWindow());

    // Create the plasma-component
    plasma = new Plasma();
    plasma.setBounds( 0, 0, 400, 300);
    plasma.setBackground( Color.green.darker());
    panel.add( plasma);

    // Runs the fractal subdivision now, and init sets initOk, so the later plasmaInit call from
    // the animation thread returns without recomputing, even if the canvas size then differs from
    // 400 by 300.
    plasma.init( 400, 300);

    } // end of PlasmaPrg()

    public static void main( String[] args)
    {
        PlasmaPrg plasmaprg = new PlasmaPrg();
        plasmaprg.show();
    }

    /**
        Um Klicks auf das Kontroll-Icon des Frames abzufangen
    */
    class	SymWindow extends WindowAdapter
    {
	public void windowClosing(WindowEvent event)
	{
	    Object object = event.getSource();
	    if (object == PlasmaPrg.this)
	    {
                plasma.stop();
		System.exit(0);
	    }
	}
    }

    class	Action implements ActionListener
    {
	public void actionPerformed( ActionEvent event)
	{
            // Items are told apart by reference identity with the menu fields, and a source that
            // matches none of them is ignored.
            Object  object = event.getSource();

            if(     object == PlasmaPrg.this.menuFileExit)
            {
                System.exit(0);
            }
            else if(    object == PlasmaPrg.this.menuHelpAbout)
            {
                System.out.println( "Help");
            }
            else if(    object == PlasmaPrg.this.menuRun)
            {
                // Only the first click creates the thread. Later clicks just set isRunning again,
                // so repeated Run does not start a second animation.
                plasma.start();
            }
	}
    }
}
