/*
 * Lists either a filesystem directory or the entries of a zip-style archive, and feeds the result
 * to a DirBox. setPath splits a path into a directory and a filter, and the filter also serves as
 * the archive name. getList then reads the names into Contenu, builds the index permutation Idx,
 * moves directories to its front with separeDirs and optionally sorts each part. dispDir calls
 * getList, classifies each file through getType and setCategory, and adds the accepted files to
 * the box. Display positions always go through Idx, while the size and time lists of EXTENDED mode
 * are indexed like Contenu.
 */
package ae;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Directory
    {

	/**
	 * Number of leading slots kept before the directories; at 0, separeDirs starts the directory
	 * block at position 0.
	 */
	public final int MAXINDISKS = 0;
	/**
	 * After separeDirs, positions 0 to MAXINDIRS-1 of Idx hold directories, positions MAXINDIRS to
	 * MAXINLIST-1 hold the MAXINFILES files, and MAXINLIST is the entry count.
	 */
	public int MAXINDIRS;
	public int MAXINFILES;
	public int MAXINLIST;

	// Different types of files
	final short TYPE_DISK = 0;
	final short TYPE_FLOPPY = 1;
	final short TYPE_CDROM = 2;
	final short TYPE_REM = 3;
	final short TYPE_MEDIA = 8;
	final short TYPE_DIR = 16;
	final short TYPE_FILE = 24; // just file
	final short TYPE_HTML = 25;
	final short TYPE_EXE = 26;
	final short TYPE_DOC = 27; // rtf,hlp,doc...
	final short TYPE_SOUND = 32;
	final short TYPE_IMAGE = 48;
	final short TYPE_ZIP = 64;

	DirBox dirbox;
	public Image image;

	Sort sort = null;
	/**
	 * Entry names as read; Idx maps a display position to an index in this array.
	 */
	String Contenu[];
	int Idx[];
	/**
	 * Created only in EXTENDED mode, with one value per Contenu index, taken from the zip entry
	 * for archives and from the disk for files.
	 */
	VectorLong EntrySizes, EntryTimes;
	
	int Index;
	String path; // Nom du rep courant.
	String directory;
	String filter;
	/**
	 * Cleared by setPath and by the mask and sort setters, and set again at the end of dispDir.
	 */
	boolean updated;

	public String arcname = null;
	public boolean EXTENDED = false;
	public boolean maskOther = false, maskImage = false;

	/**
	 * Static, so turning it off stops sorting of plain directory listings for every instance;
	 * archive listings follow arcSort instead.
	 */
	public static boolean Sorting = true;
	public boolean zipMode = false, isArchive = false;

	public boolean isImage = false, isOther = false;
	public boolean jarMask = false;
	/**
	 * Static and rewritten by each constructor; getList lists new File(directory, root).
	 */
	public static String root; // name of root directory

	public Directory(boolean mode)
	    {
		EXTENDED = mode;
		if (OS.isWindows())
		    root = "\\";
		else
		    root = "/";
	    }
	public Directory()
	    {
		this(false);
	    }

	public int getMax()
	    {
		return MAXINLIST;
	    }
	public int getNumber()
	    {
		return MAXINLIST;
	    }
	public String getDir()
	    {
		return directory;
	    }

	public String getDrive()
	    {
		return Path.splitDrive(directory);
	    }
	public String getPath()
	    {
		return path;
	    }
	public String getFilter()
	    {
		return filter;
	    }
	public boolean hasFilter()
	    {
		if (filter != null && filter.length() > 0)
		    return true;
		else
		    return false;
	    }

	void setArchive(boolean isArc)
	    {
		isArchive = isArc;
	    }
	void setZipMode(boolean mode)
	    {
		zipMode = mode;
	    }
	void setFileMask(boolean m)
	    {
		maskOther = m;
		updated = false;
	    }

	void setImageMask(boolean m)
	    {
		maskImage = m;
		updated = false;
	    }
	private boolean arcSort = true;
	/**
	 * Counts from the last dispDir: files added to the box and files held back by masks or the
	 * filter; directories are not counted.
	 */
	public int Displayed, Masked;

	// when enlist ZIP
	void setArcSort(boolean b)
	    {
		if (b != arcSort)
		    {
			arcSort = b;
			updated = false;
		    }
	    }

	public void setPath(String newpath)
	    {
		try
		    {
			path = newpath;
			directory = Path.splitPath(newpath);
			filter = Path.splitFile(newpath);
			// The file part doubles as the archive name, which isZip tests when getList decides
			// how to list.
			arcname = filter;
			updated = false;
		    }
		catch (NullPointerException e)
		    {
			System.out.println("Error directory empty");
		    }
	    }

	public void setArcFile(String fic)
	    {
		try
		    {
			arcname = fic;
		    }
		catch (NullPointerException e)
		    {
			e.printStackTrace();
			arcname = "";
		    }
	    }

	// create a new directory (if not already present)
	// returns if it is a dir
	public static boolean createDir(String path, String dname)
	    {
		// Returns true if the directory already exists or was created, and false if a
		// non-directory is in the way or mkdirs fails.
		File f = new File(path, dname);
		if (f.exists())
		    return f.isDirectory();
		else
		    return f.mkdirs();
	    }

	public static boolean createDir(String path)
	    {// returns true if created
		return new File(path).mkdirs();
	    }

	public void goDrive(String newdrive)
	    {
		// Only a path that is not already on this drive is replaced; the archive flag is cleared
		// either way.
		if (!directory.startsWith(newdrive))
		    setPath(newdrive);
		setArchive(false);
	    }
	public String nullDir()
	    {
		if (OS.isWindows())
		    return "";
		else
		    return "/";
	    }
	public String goParent()
	    {
		String newpath;
		String current = "";
		// A non-empty filter means an archive or a pattern is open: it is dropped, the same
		// directory stays, and the archive name is returned only in zip mode.
		if (filter.length() > 0)
		    { // getting out Zip
			if (zipMode)
			    current = filter;
			setPath(directory);
		    }
		else
		    {
			File dir = new File(directory);
			newpath = dir.getParent();
			// At the top of the tree the path is left unchanged and nullDir is returned.
			if (newpath == null)
			    return nullDir();
			else if (newpath.length() == 0)
			    return nullDir();
			current = Path.splitLast(directory);
			// A trailing separator on the parent is cut off before setPath, e.g. a Windows parent
			// "C:\" becomes "C:".
			int i = newpath.lastIndexOf(File.separator);
			if (i == newpath.length() - 1)
			    newpath = newpath.substring(0, i);
			setPath(newpath);
		    }
		setArchive(false);
		return current;
	    }

	public void goHome()
	    {
		if (OS.isWindows())
		    {
			String drive = Path.splitDrive(directory);
			if (Path.isValidDrive(drive))
			    setPath(drive);
			else
			    setPath(File.separator);
		    }
		else
		    setPath("/");
		setArchive(false);
	    }

	public static boolean IsEmpty(File fichier)
	    {
		// Missing paths, directories whose list is empty or null, and zero-length files all count
		// as empty.
		if (fichier.exists())
		    {
			if (fichier.isDirectory())
			    {
				String[] test = fichier.list();
				if (test != null && test.length > 0)
				    {
					return false;
				    }
			    }
			else
			    {
				if (fichier.length() > 0)
				    return false;
			    }
		    }
		return true;
	    }

	// vraie si le fichier est une Archive
	public static boolean isArchive(String path)
	    {
		if (isZip(path))
		    return true;
		if (isGZip(path))
		    return true;
		return false;
	    }

	public static boolean isZip(String path)
	    {
		String ul = path.toLowerCase();
		// A name containing '*' is a filter pattern and never counts as an archive.
		if (ul.indexOf("*") != -1)
		    return false;
		if (ul.endsWith(".zip"))
		    return true;
		if (ul.endsWith(".jar"))
		    return true;
		if (ul.endsWith(".sxw"))
		    return true;
		return false;
	    }

	public static boolean isGZip(String path)
	    {
		String ul = path.toLowerCase();
		if (ul.indexOf("*") != -1)
		    return false;
		if (ul.endsWith(".gz"))
		    return true;
		if (ul.endsWith(".tgz"))
		    return true;
		return false;
	    }

	public boolean isZip()
	    {
		// isArchive forces archive mode whatever the name; otherwise only the extension of arcname
		// decides, not the file contents.
		if (isArchive)
		    return true;
		if (arcname == null)
		    return false;
		return isZip(arcname);
	    }
	private void swapList(int i, int j)
	    {
		int T;
		T = Idx[i];
		Idx[i] = Idx[j];
		Idx[j] = T;
	    }

	public void separeDirs()
	    {
		int ptr;
		// Partitions Idx in place: MAXINDIRS marks the end of the directory block, and ptr scans
		// ahead for a directory to swap into it. Example over [file, dir]: ptr 1 finds the dir,
		// swapList moves it to 0, MAXINDIRS becomes 1 and MAXINFILES ends as 1.
		MAXINDIRS = MAXINDISKS;
		ptr = MAXINDIRS + 1;
		while (ptr <= MAXINLIST)
		    {
			// The test is made on the path under directory, also for archive entries.
			if (new File(directory, Contenu[Idx[MAXINDIRS]]).isDirectory())
			    {
				MAXINDIRS++;
				// Keeps ptr ahead of the directory block so it does not rescan a directory already
				// placed.
				if (ptr == MAXINDIRS)
				    ptr++;
			    }
			else
			    {
				if (ptr < MAXINLIST && new File(directory, Contenu[Idx[ptr]]).isDirectory())
				    {
					swapList(MAXINDIRS, ptr);
					MAXINDIRS++;
				    }
				ptr++;
			    }
		    }
		MAXINFILES = MAXINLIST - MAXINDIRS;
	    }

	// Triage de la liste des directories
	public void sortList() throws Exception
	    {
		// Directories and files are sorted as two separate ranges, directories first.
		sort = new Sort(Contenu, Idx);
		if (MAXINDIRS > 0)
		    SortRange(0, MAXINDIRS);
		if (MAXINFILES > 0)
		    SortRange(MAXINDIRS, MAXINLIST);
	    }

	public void SortRange(int st, int limit)
	    {
		sort.insertion(st, limit);
	    }

	public boolean getList()
	    {
		Contenu = null;
		System.gc();
		MAXINDIRS = 0;
		MAXINLIST = 0;
		if (directory == null)
		    {
			// With no path set yet, listing starts at Path.getSysPath().
			directory = Path.getSysPath();
		    }
		if (EXTENDED)
		    {
			// New size and time lists are made for each listing, so their indexes match the new
			// Contenu.
			EntrySizes = new VectorLong(1024, 16);
			EntryTimes = new VectorLong(1024, 16);
		    }
		if (isZip())
		    {
			zipMode = true;
			// isArchive only forces entry into the archive; after that, arcname keeps isZip true.
			isArchive = false;

			try
			    {
				ZipFile archive = new ZipFile(Path.merge(directory, arcname));
				Enumeration e = archive.entries();
				VectorString temp = new VectorString(1024, 16);
				boolean again = true;
				while (e.hasMoreElements() && again)
				    {
					try
					    {
						String s = e.nextElement().toString();
						temp.addElement(s);
						if (EXTENDED)
						    {
							ZipEntry ze = archive.getEntry(s);
							EntrySizes.addElement(ze.getSize());
							EntryTimes.addElement(ze.getTime());
						    }
					    }
					catch (NoSuchElementException ex)
					    {
						System.out.println("No such element");
						again = false;
					    }
				    }

				Contenu = temp.toArray();
				archive.close();
			    }
			catch (IOException e)
			    {
				System.out.println("Error in Zip");
				// Any I/O failure while opening or reading the archive leaves zipMode false, and
				// getList returns false.
				zipMode = false;
			    }
			if (!zipMode)
			    return false;
		    }
		else
		    {
			zipMode = false;
			// Clearing arcname makes isZip false on the next call unless isArchive is set.
			arcname = "";

			File path = new File(directory, root);
			if (!OS.isWindows())
			    System.out.println(directory);
			try
			    {
				// list() can return null for an unreadable directory; in EXTENDED mode the loop
				// then throws and the exception is caught, and the null Contenu below makes
				// getList return false.
				Contenu = path.list();
				if (EXTENDED)
				    for (int ne = 0; ne < Contenu.length; ne++)
					{
					    File f = new File(directory, Contenu[ne]);
					    EntrySizes.addElement(f.length());
					    EntryTimes.addElement(f.lastModified());
					}
			    }
			catch (SecurityException e)
			    {
				e.printStackTrace();
			    }
			catch (NullPointerException e)
			    {
				System.out.println("Dir list not filled");
			    }
			catch (ArrayIndexOutOfBoundsException e)
			    {
				e.printStackTrace();
			    }
		    }

		if (Contenu == null)
		    return false;
		MAXINLIST = Contenu.length;
		// Idx starts as the identity, so position k shows Contenu[k], before separeDirs and
		// sorting permute it.
		Idx = new int[MAXINLIST];
		for (int k = 0; k < MAXINLIST; k++)
		    Idx[k] = k;
		separeDirs();
		// Archive listings skip sorting when arcSort is off, and directory listings when Sorting
		// is off; both still get the directory partition.
		if (zipMode)
		    {
			if (!arcSort)
			    return true;
		    }
		else if (!Sorting)
		    return true;
		try
		    {
			sortList();
		    }
		catch (Exception e)
		    {
			System.out.println("Enable to sort");
		    }
		return true;
	    }

	public int getType(int no)
	    {
		// no is a display position: negative values are disks, the first MAXINDIRS are
		// directories, and only later positions are mapped through Idx and classified by suffix.
		if (no < 0)
		    return TYPE_DISK;
		if (no < MAXINDIRS)
		    return TYPE_DIR;

		no = Idx[no]; // index borne par le Tri.
		int l = Contenu[no].length();
		int li = Contenu[no].lastIndexOf('.');

		// A four-letter suffix follows a dot at l-5, e.g. "index.html": l is 10, the dot is at 5,
		// the suffix is "html" and the type is TYPE_DOC; other four-letter suffixes are plain
		// files.
		if (l > 5 && li == l - 5)
		    {
			String suffix = Contenu[no].substring(l - 4, l);
			if (suffix.equalsIgnoreCase("html"))
			    return TYPE_DOC;
			if (suffix.equalsIgnoreCase("php4"))
			    return TYPE_DOC;
			if (suffix.equalsIgnoreCase("php5"))
			    return TYPE_DOC;
			return TYPE_FILE; // aucune_extension lue
		    }
		// Three-letter suffixes, e.g. "a.zip": l is 5 and the dot is at 1, which is l-4.
		if (l > 4 && li == l - 4)
		    {
			String suffix = Contenu[no].substring(l - 3, l);
			if (suffix.equalsIgnoreCase("zip"))
			    return TYPE_ZIP;
			if (suffix.equalsIgnoreCase("gif"))
			    return TYPE_IMAGE;
			if (suffix.equalsIgnoreCase("jpg"))
			    return TYPE_IMAGE;
			if (suffix.equalsIgnoreCase("pcx"))
			    return TYPE_IMAGE;
			if (suffix.equalsIgnoreCase("png"))
			    return TYPE_IMAGE;
			if (suffix.equalsIgnoreCase("wav"))
			    return TYPE_SOUND;
			if (suffix.equalsIgnoreCase("exe"))
			    return TYPE_EXE;
			if (suffix.equalsIgnoreCase("doc"))
			    return TYPE_DOC;
			if (suffix.equalsIgnoreCase("rtf"))
			    return TYPE_DOC;
			if (suffix.equalsIgnoreCase("hlp"))
			    return TYPE_DOC;
			if (suffix.equalsIgnoreCase("htm"))
			    return TYPE_DOC;
			if (suffix.equalsIgnoreCase("php"))
			    return TYPE_DOC;
			if (suffix.equalsIgnoreCase("asp"))
			    return TYPE_DOC;
			if (suffix.equalsIgnoreCase("wri"))
			    return TYPE_DOC;
			if (suffix.equalsIgnoreCase("mid"))
			    return TYPE_SOUND;
			// These suffixes are recognised only when jarMask is set.
			if (jarMask)
			    {
				if (suffix.equalsIgnoreCase("jar"))
				    return TYPE_ZIP;
				if (suffix.equalsIgnoreCase("sxw"))
				    return TYPE_ZIP;
				if (suffix.equalsIgnoreCase("ico"))
				    return TYPE_IMAGE;
				if (suffix.equalsIgnoreCase("raw"))
				    return TYPE_IMAGE;
				if (suffix.equalsIgnoreCase("pal"))
				    return TYPE_IMAGE;
				if (suffix.equalsIgnoreCase("aaz"))
				    return TYPE_ZIP;
			    }

			return TYPE_FILE; // Extension sur 3 lettres
		    }
		if (l > 3 && li == l - 3)
		    {
			String suffix = Contenu[no].substring(l - 2, l);
			if (suffix.equalsIgnoreCase("au"))
			    return TYPE_SOUND;
		    }
		return TYPE_FILE;
	    }

	public String getFile(int i)
	    {
		// i is a display position mapped through Idx; positions at or past MAXINLIST give null.
		if (i < MAXINLIST)
		    return Contenu[Idx[i]];
		else
		    return null;

	    }
	void setCategory(int i)
	    {
		// Sets the icon and the two flags dispDir masks by: sound, image and zip set isImage, exe
		// and doc set neither flag, and anything else sets isOther.
		isImage = false;
		isOther = false;
		switch (getType(i))
		    {
		    case TYPE_EXE :
			image = DirIcons.IconExe;
			break;
		    case TYPE_DOC :
			image = DirIcons.IconDoc;
			break;
		    case TYPE_SOUND :
			image = DirIcons.IconWav;
			isImage = true;
			break;
		    case TYPE_IMAGE :
			image = DirIcons.IconPic;
			isImage = true;
			break;
		    case TYPE_ZIP :
			image = DirIcons.IconZip;
			isImage = true;
			break;
		    default :
			image = DirIcons.IconFile;
			isOther = true;
			break;
		    }
	    }

	public void dispDir(DirBox ilr, String Filter)
	    {
		dispDir(ilr, Filter, 0);
	    }

	public void dispDir(DirBox ilr, String Filter, int firstitem)
	    {
		String Node = null, Ext = null;
		boolean Filtering;
		boolean accept = true;
		dirbox = ilr;
		// The selection is read before the box is cleared and refilled, and handed back at the
		// end.
		int lastselected = dirbox.getSelectedIndex();
		if (!getList())
		    {
			// A failed listing still empties the box and marks the view as updated.
			dirbox.clear(0);
			dirbox.setVisible(false);
			dirbox.setVisible(true);
			updated = true;
			return;
		    }
		// Filter patterns apply only outside archives.
		if (Filter != null && (!zipMode))
		    {
			Node = Path.splitNode(Filter);
			Ext = Path.getExtension(Filter);
			Filtering = Filter.length() > 0;
		    }
		else
		    Filtering = false;
		int i, no;
		Displayed = 0;
		Masked = 0;
		dirbox.clear(Contenu.length);
		dirbox.setModel(Contenu);
		dirbox.setImage(DirIcons.IconDir);

		for (i = 0; i < MAXINDIRS; i++)
		    dirbox.addItemDir(Idx[i]);
		for (i = MAXINDIRS; i < MAXINLIST; i++)
		    {
			setCategory(i);
			accept = true;
			// maskImage hides every file not flagged isImage, and maskOther hides plain files.
			if (maskImage && (!isImage))
			    accept = false;
			if (maskOther && isOther)
			    accept = false;
			no = Idx[i];
			if (Filtering)
			    {
				String s, CExt, CNode;
				s = Contenu[no];
				// The name splits at its first dot, so "a.tar.gz" has the extension "tar.gz" and
				// the filter "*.gz" does not match it; "*" matches any part.
				int lio = s.indexOf('.');
				if (lio == -1)
				    {
					CNode = s;
					CExt = "";
				    }
				else
				    {
					CNode = s.substring(0, lio);
					CExt = s.substring(lio + 1);
				    }
				// This assignment replaces the mask decision, so while filtering only the pattern
				// decides.
				accept = (Node.equals("*") || Node.equalsIgnoreCase(CNode))
				    && (Ext.equals("*") || Ext.equalsIgnoreCase(CExt));
			    }
			if (accept)
			    {
				// Items are added by Contenu index, which also indexes the size and time lists.
				// Those exist in EXTENDED mode only; otherwise both are 0.
				if (EXTENDED)
				    dirbox.addItemFile(image, no, EntrySizes.elementAt(no), EntryTimes.elementAt(no));
				else
				    dirbox.addItemFile(image, no, 0, 0);
				Displayed++;
			    }
			else
			    Masked++;
		    }
		dirbox.setVisible(false);
		dirbox.setTopRow(firstitem);
		dirbox.setLastSelected(lastselected);
		dirbox.setVisible(true);
		updated = true;
	    }
    } // fin de directory
