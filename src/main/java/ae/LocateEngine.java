/*
 * A recursive file search starting at a base directory. In each directory it looks for any of one
 * or more exact names, upper-cased on Windows. Each hit is counted and appended to the AWT List,
 * and the first hit is announced to action listeners. The walk descends into readable
 * subdirectories that are not symbolic links, and stops after one hit when MultipleSearch is
 * false. The sortie flag, set by a single-hit stop or by thread interruption, unwinds the whole
 * recursion.
 */
package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

public class LocateEngine
	{
	List     listbox;
	/**
	 * Once true, every pending searchdir call returns at once.
	 */
	boolean  sortie;
	boolean  selectFlag = false;
	String   file_to_locate;
	String[] files;
	String   foundpath;
	String   found;
	String   basepath;
	int      m_numoccur = 0;
	public boolean MultipleSearch = true;
	boolean  diralso    = false;
	boolean  dispcurrent = false;
	Label labelDir;

	public LocateEngine(
		String basePath,
		String toFind,
		List listBox,
		boolean diralso)
		{
		basepath = basePath;
		this.diralso = diralso;
		listbox = listBox;
		sortie = false;
		files = new String[1];
		// On Windows the name is upper-cased, and File.exists matches it regardless of case there.
		// Elsewhere the case must match exactly.
		if (OS.isWindows())
			files[0] = toFind.toUpperCase();
		else
			files[0] = toFind;
		}

	public LocateEngine(
		String basePath,
		String[] toFind,
		List listBox,
		boolean diralso)
		{
		int l;
		basepath = basePath;
		this.diralso = diralso;
		listbox = listBox;
		sortie = false;

		l = toFind.length;
		files = new String[l];
		if (OS.isWindows())
			{
			for (int i = 0; i < l; i++)
				files[i] = toFind[i].toUpperCase();
			}
		else
			{
			for (int i = 0; i < l; i++)
				files[i] = toFind[i];
			}
		}

	public void setLabel(Label label)
		{
		labelDir = label;
		}

	/**
	 * Returns sortie: true once the whole search should stop. Every readable subdirectory is
	 * searched recursively; symbolic links to directories are not followed.
	 */
	public boolean searchdir(String treepath)
		{
		int      index, l;
		boolean  bfound = false;
		File fic = null, dir, test;
		String[] dlist;

		if (sortie) return true;
		// A search whose thread is interrupted, as Cancel does, stops here.
		if (Thread.currentThread().isInterrupted())
			{
			sortie = true;
			return true;
			}

		// When dispcurrent is set, row 0 of the list is replaced by the directory being searched.
		if (dispcurrent)
			{
			listbox.remove(0);
			listbox.add(treepath, 0);
			}

		labelDir.setText(treepath);

		// Only the first name in files that exists here is taken, so a directory yields at most
		// one hit even when several names match. A directory of that name counts only when diralso
		// is set.
		for (int i = 0; i < files.length; i++)
			{
			fic = new File(treepath, files[i]);
			if (fic.exists())
				{
				if (diralso || !fic.isDirectory())
					{
					bfound = true;
					break;
					}
				}
			}

		if (bfound)
			{
			found = fic.getName();
			foundpath = fic.getPath();

			incOccur();
			AddIt();

			if (!MultipleSearch)
				{
				sortie = true;
				return true;
				}
			}

		// Listing treepath plus a separator lists the directory itself. list returns null when the
		// directory cannot be read, which ends this branch.
		dir = new File(treepath, File.separator);
		dlist = null;
        try
			{
			dlist = dir.list();
            }
        catch (NullPointerException e)
            {
			Disp.it("Array not filled");
			}

		// Directory could not be listed
		if (dlist == null) return sortie;

		for (index = 0, l = dlist.length; index < l && !sortie; index++)
			{
			test = new File(treepath, dlist[index]);
			// Symbolic links are skipped so a link loop cannot recurse without end. The loop
			// condition re-checks sortie before each entry.
			if (test.isDirectory() && !Files.isSymbolicLink(test.toPath()))
				if (test.canRead())
					searchdir(treepath + File.separator + dlist[index]);
			}
		return sortie;
		}

	public void FindIt()
		{searchdir(basepath);}

	public int AddIt()
		{
		listbox.add(foundpath);
		if (selectFlag) listbox.select(listbox.getItemCount() - 1);
		// The listener fires only when the count is exactly 1, which is the first hit after
		// setOccur(0).
		if (m_numoccur == 1) sourceActionEvent();
		return 1;
		}

	public void setOccur(int n) { m_numoccur = n; }
	public int getOccur()		{ return m_numoccur; }
	public void incOccur()		{ m_numoccur++; }

	// Handle the action events

	// lists of listeners
	ActionListener actionListener = null;

	protected void sourceActionEvent()
		{
		if (actionListener != null)
			actionListener.actionPerformed(
				new ActionEvent(
					this,
					ActionEvent.ACTION_PERFORMED,
					"found"));
		}

	public void addActionListener(ActionListener l)
		{actionListener = AWTEventMulticaster.add(actionListener, l);}

	public void removeActionListener(ActionListener l)
		{actionListener = AWTEventMulticaster.remove(actionListener, l);}
	}
