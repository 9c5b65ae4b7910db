package ae;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.io.File;

/**
 * PanelArchive is a tool to perform archiving chores
 * (zip by default, gzip for a single file)
 */

public class PanelArchive extends PanelGenerator {

	DCheckbox checkRecurse, checkInclude;

	public PanelArchive(Frame f) {
		super(f);
		setTitle("ARCHIVER");
		
		setAction("Make an archive of selected items");

		DBPanel  options = new DBPanel(Bevel.LINE);
		options.setLabel("Options");
		add(options, "Center");

		checkRecurse = new DCheckbox("Recurse sub-directories", Preferences.ArcRecurse);
		checkRecurse.setBounds(32, 32, 200, 24);
		checkRecurse.addItemListener(this);
		options.add(checkRecurse);
		
		checkInclude = new DCheckbox("Include full paths", Preferences.ArcInclude);
		checkInclude.setBounds(32, 64, 200, 24);
		checkInclude.addItemListener(this);
		options.add(checkInclude);
		
		htmlName = "";
	}

	public void init(DirManager src, DirManager tgt, boolean b) {
		super.init(src, tgt, b);
		switch (Mode) {
			case SINGLE:
				setAction("Archive the selected file");
				break;
			case TAGGED:
				setAction("Archive the tagged list");
				break;
			case FOLDER:
				setAction("Archive content of the selected folder");
				break;
			default:
				break;
		}
	}

	public boolean archive(DirManager source) {
		
		String
			path = getDir(), // archive parent directory path
			name = getFilename(), // archive name
			archive, // full archive path, it's path + name
			origine = getSource(), // the source item
			srcdir, // source direcory
			srcpath, // parent of the archived content
			fics[]; // the selected items		
		Cursor cursor;
		int nombre;
		boolean result;
		DialogMessage dm;
		DialogCYN cd;
	
		result = true;
		Archiver.setMessage("Error");
		if (Mode == NONE) {
			dispTip("Nothing to do! Select files/dir in first panel, please...");
			return false;
		}
		if ((name == null) || (name.length() == 0)) {
			dispTip("Give a name to the archive, please!");
			return false;
		}
		// is there an extension
		result = Path.hasExtension(name);
		if (result) {
			// yes
			if (Directory.isGZip(name)) {
				// GZip holds a single file, so it is only allowed in SINGLE mode.
				if (Mode != SINGLE) { // not on file
					dispTip("GZip require a single file");
					return false;
				}
			}
			// A gzip name must also pass this check.
			if (!Directory.isArchive(name)) {
				dispTip("Give a valid archive extension or none (default is zip)");
				return false;
			}
		} else {
			// no extension, assume it's a zip archive
			name += ".zip";
		}

		// Stores the name with any added .zip, so the field shows the real file name.
		setFilename(name);
		archive = Path.merge(path, name);

		boolean replacing = new File(path,name).exists();
		if (replacing) {
			cd = new DialogCYN(frame, "Erasing the current "+ name.toUpperCase() +" archive, continue?");
			cd.setVisible(true);
			// Any answer other than Yes cancels without touching the existing archive.
			if (cd.answer != DialogCYN.YES) return false;
		}
	
		result = false;
		
		cursor = getCursor();
		// Every return after this point puts the previous cursor back.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		// ARCHIVE A FILE
		if (Mode == SINGLE) { // Archive on a file
			message("Archiving " + origine + " into " + archive);
			result = Archiver.archiveAnyFile(origine, archive);
			if (result) message("Archive completed"); else message( Archiver.getMessage());
			setCursor(cursor);
			// Returns true whether or not archiving worked; the outcome is only shown in the
			// message.
			return true;
		}
		
		fics = source.getSelectedItems();
		srcpath = null;
		srcdir = source.getDir();
		
		// ON A FOLDER
		if (Mode == FOLDER) { // Archive on a dir
			String fic;
			// Only the first selected item is used as the folder.
			fic = fics[0];
			message("Archiving " + fic + "'s content into " + archive);
			// With full paths the folder itself is archived from its parent; otherwise its
			// children are listed and the folder becomes the base path.
			if (Preferences.ArcInclude) {
				srcpath = srcdir;
			} else {
				srcpath = Path.merge(srcdir, fic);
				fics = new File(srcdir, fic).list();
			}
		}

		// ON A LIST OF FILES
		if (Mode == TAGGED) {
			message("Archiving " + origine + " into " + archive);
			srcpath = srcdir;
		}

		// the folder listing is null when it cannot be read
		if (fics != null && fics.length > 0) {
			nombre = Archiver.archive(srcpath, fics, archive);
			message("Archived " + nombre + " files");
			if(Archiver.error){
				dm=new DialogMessage(frame, "Error in archiving");
				dm.setVisible(true);
			}
		} else {
			dispTip("Nothing to do");
		}
		setCursor(cursor);
		return true;
	}

	/****************************** ACTION ************************************/


	public void itemStateChanged(ItemEvent event) {
		Object object = event.getSource();
		if (object == checkRecurse) {
			// The boxes write straight into Preferences, so the choice outlasts this panel.
			Preferences.ArcRecurse = checkRecurse.getState();
		} else if (object == checkInclude) {
			Preferences.ArcInclude = checkInclude.getState();
		} 
	}
}
