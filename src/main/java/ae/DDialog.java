package ae;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Base of the program's dialogs. Subclasses place their controls in panel by setBounds, read the
 * answer from choice, and may hand the worker thread of a search to setThread.
 */
public class DDialog extends Dialog implements KeyListener, WindowListener
	{
	/**
	 * Fills the dialog; its layout is null, so every child gives its own bounds.
	 */
	Panel panel;

	boolean choice = false;

	/**
	 * The Enter and Escape keys answer the dialog only when this is set.
	 */
	boolean keyEnabled = false;

	Thread thread = null;

	/**
	 * Modal, so show() returns only once the dialog has been answered.
	 */
	public DDialog(Frame parent)
		{
		this(parent, true);
		}

	public DDialog(Frame parent, boolean modal)
		{
		super(parent, modal);
		panel = new Panel(null);
		add(panel, BorderLayout.CENTER);
		addWindowListener(this);
		}

	public void setThread(Thread t)
		{
		thread = t;
		}

	/**
	 * Enter answers yes and Escape no; both hide the dialog. Ctrl and Alt combinations are
	 * ignored.
	 */
	public void keyPressed(KeyEvent event)
		{
		if (!keyEnabled || event.isControlDown() || event.isAltDown()) return;
		switch (event.getKeyCode())
			{
			case KeyEvent.VK_ENTER:
				choice = true;
				setVisible(false);
				break;
			case KeyEvent.VK_ESCAPE:
				choice = false;
				setVisible(false);
				break;
			}
		}

	public void keyTyped(KeyEvent event) {}

	public void keyReleased(KeyEvent event) {}

	/**
	 * A search still running is interrupted, then the dialog is hidden, not disposed, so it can be
	 * shown again.
	 */
	public void windowClosing(WindowEvent event)
		{
		if (thread != null && thread.isAlive()) thread.interrupt();
		setVisible(false);
		}

	public void windowOpened(WindowEvent event) {}

	public void windowClosed(WindowEvent event) {}

	public void windowIconified(WindowEvent event) {}

	public void windowDeiconified(WindowEvent event) {}

	public void windowActivated(WindowEvent event) {}

	public void windowDeactivated(WindowEvent event) {}
	}
