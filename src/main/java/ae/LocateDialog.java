/*
 * A file-locate window. The user types a name, optionally prefixed by a drive, and Search runs a
 * LocateEngine walk on a background SWThread. The walk fills the list with full paths and a count
 * label. Open or Go to path splits the selected path into dirfound and filefound, stores OPEN or
 * GO in result and closes. Cancel first stops a running search and then closes. Callers read
 * result, dirfound and filefound after the window is gone; if neither Open nor Go was chosen,
 * result stays CANCEL.
 */
package ae;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LocateDialog extends DDialog implements ActionListener
	{
	LocateEngine fre = null;
	List      textLocate     = null;
	/**
	 * Set true when findAction finishes. Cancel uses it to tell a search still running from one
	 * that has ended.
	 */
	boolean   achieved       = false;
	public String    dirfound       = null;
	public String    filefound      = null;
	public static final int CANCEL = 0;
	public static final int GO     = 1;
	public static final int OPEN   = 2;
	public int result;
	/**
	 * Used as the search root when the input names no drive: c: on Windows, empty elsewhere.
	 */
	String  CurDrive = "";

	DBPanel panelControl;
	TextField inputFilename;
	Button    buttonCancel;
	Button    buttonSearch;
	Label     labelFilename;
	Button    buttonGo;
	Button    buttonOpen;
	Label     labelResult;
	Panel     panelText;
	Label     labelDir;
    SWThread searchThread = null;

	public LocateDialog(Frame parent,boolean gopath)
		{
		super(parent);
		int x,y;
		result=CANCEL;
		int fieldsize=30;
		if (OS.isWindows()) fieldsize=24;

		setLayout(new BorderLayout(0,0));
		x=80;
		y=80;
		int w=556;
		int h=360;
		// The window is sized so that, after the frame insets, its client area is 556 by 360.
		setBounds(x,y,getInsets().left+getInsets().right+w,getInsets().top+getInsets().bottom+h);

		panelControl=new DBPanel(Bevel.RAISED);
		panelControl.setLayout(null);
		panelControl.setBounds(getInsets().left+0,getInsets().top+0,w,152);
		panelControl.setFont(new Font("Dialog",Font.PLAIN,14));
		panelControl.setBackground(getBackground());
		add("North",panelControl);

		buttonSearch = new Button("Search");
		buttonSearch.setBounds(8,8,94,32);
		buttonSearch.setBackground(getBackground());
		buttonSearch.addActionListener(this);
		panelControl.add(buttonSearch);

		buttonOpen = new Button("Open");
		buttonOpen.setBounds(106,8,96,32);
		buttonOpen.setBackground(getBackground());
		buttonOpen.setEnabled(false);
		buttonOpen.addActionListener(this);
		panelControl.add(buttonOpen);

		buttonGo = new Button("Go to path");
		buttonGo.setBounds(206,8,112,32);
		buttonGo.setBackground(getBackground());
		buttonGo.setEnabled(false);
		buttonGo.addActionListener(this);
		// buttonGo is always created but is placed on the panel only when gopath is true. The
		// constructor taking a search string passes true; the one-argument constructor passes
		// false.
		if (gopath) panelControl.add(buttonGo);

		buttonCancel = new Button("Cancel");
		buttonCancel.setBounds(446,8,94,32);
		buttonCancel.setBackground(getBackground());
		buttonCancel.addActionListener(this);
		panelControl.add(buttonCancel);

		if (OS.isWindows())
			labelFilename = new Label( "File to locate:  filename  or  drive:filename" );
		else
			labelFilename = new Label( "File to locate:  filename" );

		labelFilename.setBounds(8,60,312,16);
		panelControl.add(labelFilename);

		inputFilename=new TextField();
		inputFilename.setBounds(8,82,300,fieldsize);
		panelControl.add(inputFilename);

		labelResult = new Label();
		labelResult.setBounds(340,83,180,fieldsize-2);
		labelResult.setBackground(Color.black);
		labelResult.setForeground(Color.green);
		labelResult.setAlignment(Label.CENTER);
		panelControl.add(labelResult);

		// Directory currently browsed
		labelDir = new Label("Searching directory...");
		labelDir.setBounds(8, 116, 516, fieldsize-2);
		panelControl.add(labelDir);

		panelText=new Panel();
		panelText.setLayout(new GridLayout(1,0,0,0));
		panelText.setBounds(getInsets().left+0,getInsets().top+10,w,260);
		add("Center",panelText);

		textLocate=new List();
		textLocate.setBackground( getBackground().brighter() );
		textLocate.setForeground( Color.black );
		textLocate.setFont(new Font("Courier",Font.PLAIN,14) );
		textLocate.setMultipleMode(false);
		panelText.add(textLocate);

		setTitle(" Locate a file or directory");
		if (OS.isWindows()) CurDrive="c:"; else CurDrive="";
		}

	public LocateDialog(Frame parent)
		{
		this(parent,false);
		}

	public LocateDialog(Frame parent,String tofind)
		{
		this(parent,true);
		inputFilename.setText(tofind);
		}

	public void setTextStyle(Style s)
		{
		textLocate.setFont(s.font);
		textLocate.setBackground(s.background);
		textLocate.setForeground(s.foreground);
		}

    public class SWThread extends Thread
        {
        SWThread() {}

        public void run()
            {
			findAction();
			}
		}

	public void actionPerformed(ActionEvent event)
		{
		Object object=event.getSource();

		if (object==buttonSearch)
			{
            // Each Search creates a new thread, hands it to setThread and replaces the previous
            // searchThread reference.
            searchThread = new SWThread();
            setThread(searchThread);
            searchThread.start();
			}
		else if (object==buttonCancel)
			{
            // The running search is interrupted, and searchdir checks for this at each directory.
            // If the search had not finished, the window stays open showing Stopped, so the listed
            // matches can still be opened. A second Cancel finds searchThread null and closes.
            if (searchThread != null)
            	{
                searchThread.interrupt();
                searchThread = null;
                if (!achieved)
					{
					setResult("Stopped");
					return;
                    }
				}

			hide();
			dispose();
			}
		else if (object==buttonGo) Action(GO);
		else if (object==buttonOpen) Action(OPEN);
		else if (object==fre)
			{
			textLocate.select(0);
			buttonGo.setEnabled(true);
			buttonOpen.setEnabled(true);
			}
		}

	public void setCurDrive(String drive)
		{
		CurDrive=drive;
		}

	public void setInput(String s)
		{
		inputFilename.setText(s);
		}

	public void setResult(String s)
		{
		labelResult.setText(s);
		}

	public String getInput()
		{
		return( inputFilename.getText() );
		}

	public void findAction()
		{
		int l,m,x;
		String path;
		String s;

		s=inputFilename.getText().trim();
		path=CurDrive;

		// Blank input does nothing, not even a result message.
		if (s.length()==0) return;

		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// Drive ?
		x=s.indexOf(":");
		// The input is split at its first colon. For example, c:autoexec.bat gives path c: and s
		// autoexec.bat, while readme.txt keeps path as CurDrive. The field is then rewritten as
		// path+s.
		if (x!=-1)
			{
			l=s.length();
			path=s.substring(0,x+1);
			s=s.substring(x+1,l);
			}

		inputFilename.setText(path+s);

		setResult("Searching...");
		textLocate.removeAll();

		// diralso is true, so directories match as well as files. The counter starts at 0,
		// labelDir shows each directory visited, and FindIt returns only when the walk ends or is
		// interrupted.
		fre=new LocateEngine(path,s,textLocate,true);
		fre.addActionListener(this);
		fre.setOccur(0);
		fre.setLabel(labelDir);
		fre.FindIt();

		m=fre.getOccur();
		// A positive count enables Open and Go; zero shows No found.
		if (m>0)
			{
			setResult("Found "+m);
			buttonGo.setEnabled(true);
			buttonOpen.setEnabled(true);
			}
		else setResult("No found");

		// achieved is set whether the walk completed or ended on an interrupt.
		achieved=true;
		setCursor(Cursor.getDefaultCursor());
		Tool.beep();
		}

	void Action(int action)
		{
		int      m;
		String   name;

        // Choosing a result also stops any search still running.
        if (searchThread != null)
			{
			searchThread.interrupt();
			searchThread=null;
			}

		m=textLocate.getItemCount();
		if (m<1) return;
		// With one row it is selected automatically. With several rows the user must have selected
		// one, otherwise nothing happens.
		if (m==1) textLocate.select(0);

		if ((name=textLocate.getSelectedItem())==null) return;

		// Path splits the selected full path into its directory part and its file part.
		dirfound=Path.splitPath(name);
		filefound=Path.splitFile(name);
		result=action;
		hide();
		dispose();
		}
	}
