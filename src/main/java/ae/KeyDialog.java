/*
 * A dialog base, modal by default, that takes a yes/no/cancel answer from the keyboard. Enter or Y
 * gives YES, N gives NO and Escape gives CANCEL, and each of these hides the dialog.
 */
package ae;

import java.awt.Frame;
import java.awt.event.KeyEvent;

public class KeyDialog extends DDialog
	{
	public static final int NO		= 0;
	public static final int YES		= 1;
	public static final int CANCEL	= 2;

	public int answer;

	public KeyDialog(Frame parent,boolean modal)
		{
		super(parent,modal);
		// Until a key changes it, getAnswer() reports CANCEL.
		answer=CANCEL;
		keyEnabled=true;
		}

	public KeyDialog(Frame parent)
		{
		this(parent,true);
		}

	public KeyDialog(Frame parent,String title)
		{
		this(parent,true);
		setTitle(title);
		}

	public void keyPressed(KeyEvent event)
		{
		// Ctrl or Alt combinations are ignored, so a shortcut such as Ctrl+N is not taken as NO.
		if ( event.isControlDown() || event.isAltDown() ) return;

		if (!keyEnabled) return;
		switch ( event.getKeyCode() )
			{
			case  KeyEvent.VK_ENTER:
				answer=YES;
				setVisible(false);
				break;
			case KeyEvent.VK_Y:
				answer=YES;
				setVisible(false);
				break;
			case  KeyEvent.VK_N:
				answer=NO;
				setVisible(false);
				break;
			case KeyEvent.VK_ESCAPE:
				answer=CANCEL;
				setVisible(false);
				break;
			}
		}

	public int getAnswer()	{ return(answer); }
	}
