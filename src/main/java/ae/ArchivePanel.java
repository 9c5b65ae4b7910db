/*
 * Lets the user zip one file, one directory or a list of selected entries into an archive whose
 * path and name are typed into two fields. init() picks the archive mode from the entries it is
 * given and fills in the labels and fields; the Make button then calls archive(), which checks the
 * name and extension, asks before replacing an existing file, and passes the work to Archiver.
 * Progress and errors reach registered listeners as action events whose command is a numeric code,
 * with the text left in the message field. The two checkboxes write their state straight into
 * Preferences, which archive() and Archiver read.
 */
package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

/**
 * ArchivePanel class for Directory panel
 * allows to archive a file or directory into a file
 * by calling the Archiver class
 * NOTE: whatever archive extension name is given,
 * archiving is a really ZIP archiving
 */
@SuppressWarnings("deprecation")
public class ArchivePanel
		extends
		Panel
		implements
		ActionListener, ItemListener
{
	// archive mode
	final short ARC_NONE = 0;
	/**
	 * init() sets the mode: ARC_SINGLE for one plain file, ARC_FOLDER for one directory,
	 * ARC_TAGGED for two or more entries, and ARC_NONE for an empty list.
	 */
	final short ARC_SINGLE = 1;
	final short ARC_TAGGED = 2;
	final short ARC_FOLDER = 3;
	/**
	 * Starts at 0, which equals ARC_NONE, so Make reports "Nothing to do!" until init() has run
	 * with at least one entry.
	 */
	short ArchiveMode;

	Frame frame;

	/**
	 * Both fields are read again when Make is clicked, so any edits the user makes after init()
	 * are the ones used.
	 */
	TextField fieldPath, fieldName;
	DButton buttonMake;
	Label labeltitle, labelArc, labelArcName, labelArcPath;
	DCheckbox checkRecurse, checkInclude;
 
    /**
     * list holds the entry names relative to srcdir; source is the label text, which single mode
     * also passes to Archiver as the file to zip.
     */
    String[] list=null;
    String srcdir=null;
    String source=null;

	/**
	 * Constructor with a parent frame
	 */
	public ArchivePanel(Frame f)
	{
		setVisible(false);
		setLayout(new GridLayout());
		frame = f;
		// Non-Windows platforms get taller text fields: 30 pixels instead of 24.
		int fieldSize = 24;
		if (!OS.isWindows())
			fieldSize = 30;

		DBPanel panelInner = new DBPanel(Bevel.LOWERED);
		panelInner.setBounds(0, 0, 450, 320);
		add(panelInner);

		Font font = new Font("Dialog", Font.BOLD, 16);
		labeltitle = new Label();
		labeltitle.setBounds(16,32, 320, 24);
		labeltitle.setFont(font);
		panelInner.add(labeltitle);
		labelArcPath = new Label();
		labelArcPath.setBounds(16,60, 420, 24);
		labelArcPath.setFont(font);
		panelInner.add(labelArcPath);
		labelArc = new Label("Path of the archive:");
		labelArc.setBounds(16,103, 378, 20);
		panelInner.add(labelArc);
		fieldPath = new TextField();
		fieldPath.setBounds(16,127, 360, fieldSize);
		panelInner.add(fieldPath);
                labelArcName = new Label("Name of the archive:");
                labelArcName.setBounds(16,160, 158, 20);
                panelInner.add(labelArcName);

		fieldName = new TextField();
		fieldName.setBounds(16,184, 256, fieldSize);
		panelInner.add(fieldName);

		// The initial ticks come from Preferences, and itemStateChanged writes every change back
		// there.
		checkRecurse = new DCheckbox("Recurse sub-directories", 
						 Preferences.ArcRecurse);
		checkRecurse.setBounds(32,248, 200, 24);
		checkRecurse.addItemListener(this);
		panelInner.add(checkRecurse);

		checkInclude = new DCheckbox("Include full paths", 
						 Preferences.ArcInclude);
				checkInclude.setBounds(32,272, 200, 24);
				checkInclude.addItemListener(this);
		panelInner.add(checkInclude);


		buttonMake = new DButton("Make", true);
		buttonMake.setBounds(200, 320, 120, 40);
		buttonMake.setTip("Make the archive with name and path above");
		buttonMake.addActionListener(this);
		// Stays disabled until init() finds something to archive.
		buttonMake.setEnabled(false);
		panelInner.add(buttonMake);
	}


	void setAction(String title)
	{
		labeltitle.setText(title);
	}

	void setSource(String title, String fpath)
	{
		setAction(title);
		labelArcPath.setText(fpath);
		source=fpath;
	}

	void setPath(String dpath)
	{
		fieldPath.setText(dpath);
	}

	void setArchive(String name)
	{
		fieldName.setText(name);
	}

    void setList(String[] l)
   {
     list=l;
   }

	void setButtonEnabled(boolean f)
	{
		buttonMake.setEnabled(f);
	}

	public String getPath()
	{
		return fieldPath.getText();
	}

	public String getArchive()
	{
		return fieldName.getText();
	}

	public String getSource()
	{
		return source;
	}

    public String[] getList()
   {
     return list;
   }



	/**
	 * archive() declares a local variable of the same name, so this field is only ever set in
	 * init(); as a result, each init() refills the name field with an empty string.
	 */
	String arcname=null;

	/**
	 * ArchivePanel.init()
	 * sets appropriate name/path for archive
	 * and name for the archive to make
	 * the path given is usually the one of the tagged files
	 */
	public void init(String source, String[] fics, String dpath)
	{
		String title=null;
		String fpath=null;
		srcdir=source;
		// fics must not be null. An empty array leaves ARC_NONE, disables the button and shows the
		// selection prompt.
		int number=fics.length;
		ArchiveMode=ARC_NONE;
		if (arcname==null) arcname="";

		if (number==1)
		{  // ARC_SINGLE
			String fic = fics[0];
			// fpath is computed only in the single-entry case; tagged mode replaces it below.
			fpath = Path.merge(source,fic);
			File f = new File(source, fic);

			if (f.isDirectory())
			{
				ArchiveMode=ARC_FOLDER;
			}
			else
				ArchiveMode=ARC_SINGLE;
		}
		else
		if (number>1)
		{  // ARC_TAGGED
			ArchiveMode=ARC_TAGGED;
		}

		boolean buttonMode=false;
		switch (ArchiveMode)
		{
			case ARC_SINGLE:
				title="Archiving a file";
				buttonMode=true;
				break;

			case ARC_TAGGED:
				title="Archiving a list of files";
				// For example, a source of /data gives "/data/[TAGGED LIST]" on a system that uses
				// '/' as its separator.
				fpath = source +  File.separator +"[TAGGED LIST]";
				buttonMode=true;
				break;

			case ARC_FOLDER:
				title="Archiving a directory";
				buttonMode=true;
				break;

			default:
				title="ARCHIVER";
				fpath="Select files or directories to archive";
				// Clears the path field, since there is no archive to place.
				dpath="";
				break;
		}


		setButtonEnabled(buttonMode);
		setSource(title, fpath);
		setPath(dpath);
		setArchive(arcname);
      setList(fics);
	
	}
										
	String arcpath = "";

	void archive()
	{
		arcpath = getPath();
		String arcname = getArchive();
		String fichiers=getSource();

		// This preset is what appears after a failed single-file archive that sets no message of
		// its own, such as a name that is not a zip.
		Archiver.setMessage("Error");

		if (ArchiveMode == ARC_NONE)
		{
			dispTip("Nothing to do! "
				+ "Select files/dir in first panel, please...");
			return;
		}

		leave: {
			if (arcname == null || arcname.length() == 0)
				dispTip("Give a name to the archive, please!");
			else
			{

// trouve extension
				if (Path.hasExtension(arcname) )
				{
					// GZip is checked before the general extension test so that it gets its own
					// message.
					if (Directory.isGZip(arcname) && ArchiveMode!=ARC_SINGLE)
					{
						dispTip("GZip require a single file");
						return;
					}

					if (!Directory.isArchive(arcname))
					{
						dispTip("Give a valid archive extension or none "
							+ "(default is zip)");
						return;
					}
				}
				else // pas extension
				arcname+=".zip";

				setArchive(arcname);
				String archive = Path.merge(arcpath, arcname);

				boolean replacing = (new File(arcpath, arcname)).exists();
				if (replacing)
				{
					DialogCYN cd = new DialogCYN(frame, "Erasing the "
							+ "current " + arcname.toUpperCase() + " archive, "
							+ "continue?");

					cd.setVisible(true);
					// Any answer other than Yes cancels, and the existing archive is left untouched.
					if (cd.answer != DialogCYN.YES)
						return;
				}

				boolean result = false;
				Cursor cursor = this.getCursor();
				// The early returns above leave the cursor alone; both paths below restore the
				// saved cursor.
				this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

				if (ArchiveMode==ARC_SINGLE)
				{
					Message("Archiving " + fichiers + " into " + archive);
					result = Archiver.archiveAnyFile(fichiers, archive);

					if (result)
						Message("Archive completed");
					else
						Message(Archiver.getMessage());
					this.setCursor(cursor);
					return;
				}

				// getList() returns the same array that was passed to init().
				String[] fics = getList();
				String srcpath=null;

				if (ArchiveMode==ARC_FOLDER)
				{
					String fic=fics[0];
					Message("Archiving " + fic + "'s content into " + archive);
					// For a folder "docs" inside /data: with full paths on, Archiver starts at
					// /data with ["docs"], so entries are named under docs; with full paths off,
					// it starts at /data/docs with that folder's own listing, e.g. ["a.txt"].
					if ( Preferences.ArcInclude)
						srcpath=srcdir; 
					else
					{
						srcpath=Path.merge(srcdir,fic);
						fics = (new File(srcpath)).list();
					}
				}

				if (ArchiveMode==ARC_TAGGED)
				{
					Message("Archiving " + fichiers + " into " + archive);
					srcpath=srcdir;
				}
				
				// An empty directory listing reports "Nothing to do" and creates no archive.
				if (fics.length >0)
				{
			// The return value is the count of files written; Archiver.error reports a failure on
			// any entry.
			int fr = Archiver.archive(srcpath, fics, archive);

					Message("Archived " + fr + " files");
					if (Archiver.error) 
					{
						new DialogMessage(frame, "Error in archiving").
							setVisible(true);
					}
			   }
			   else
			   	dispTip("Nothing to do");
					
				this.setCursor(cursor);
				
			}
		} // leave
	}

	String message = "";
	/**
	 * These codes go out as the ActionEvent command string, e.g. TIP is sent as "1".
	 */
	final int MESSAGE = 0;
	final int TIP = 1;
	final int MADE = 3;

	void Message(String s)
	{
		message = s;
		sourceActionEvent(MESSAGE);
	}

	void dispTip(String s)
	{
		message = s;
		sourceActionEvent(TIP);
	}


	// ---------------- events ----------------
	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		if (object == buttonMake)
			{
				archive();
				// MADE is sent after every click, including those where archive() returned early.
				sourceActionEvent(MADE);
		}
	}

	public void itemStateChanged(ItemEvent event)
	{
		Object object = event.getSource();

		if (object == checkRecurse)
		{
			Preferences.ArcRecurse = checkRecurse.getState();
		}
		else
		if (object == checkInclude)
		{
			Preferences.ArcInclude = checkInclude.getState();
		}
	}

	// -------- actionevent ---------------
	 ActionListener actionListener = null;

	/**
	 * With no listener the event is dropped, but the message field still holds the latest text.
	 */
	protected void sourceActionEvent(int action)
	{
		if (actionListener == null)
			return;

		String command = Integer.toString(action);
		actionListener.actionPerformed(new ActionEvent( this,
							ActionEvent.ACTION_PERFORMED,
							command));
	}

	public void addActionListener(ActionListener l)
	{
		// The multicaster chains listeners, so each one registered receives every event.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}
}
