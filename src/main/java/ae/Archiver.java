package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Archiver class in Java/AWT/Swing components
 * this is a static class which archives a file (or more)
 * into a given zip file (with the whole tree for given directory)
 *   * uses java.util.zip
 */

public final class Archiver
{
	/**
	 * Full path of the archive being written, used to leave it out when it sits inside the tree
	 * being archived.
	 */
	static String archiveName;

	/**
	 * Shared by all operations; each call overwrites it with its latest message.
	 */
	public static String messagetext = null;
	static boolean error = false;
	static boolean insidePath = false;

	/**
	 * Time stamp applied to the next extracted file; -1 means none. ZipEntry.getTime() also
	 * returns -1 when an entry has no time.
	 */
	static long lastModified = -1;

	// message codes
	final static int ZNR = 1;
	/**
	 * Codes kept in messageNum and turned into text at the end of extractFile() and unArchive().
	 */
	final static int ETW = 2;
	final static int IOE = 3;
	final static int ETU = 4; 
	
	/**
	 * convert a zip filename into a Java filename
	 * -- change / to file separator character
	 */
	public static String zipToJava(String zipentry)
	{
	// system dependant conversion: ZipEntry() and ZipFile() use / 
	return  zipentry.replace('/', File.separatorChar);
	}

	/**
	 * convert a file's path into zip format
	 */
	public static String javaToZip(String zipentry)
	{
		// system dependant conversion: ZipEntry() use / 
		return  zipentry.replace(File.separatorChar, '/');
	}

	static int messageNum = 0;

	static int written = 0;


	/**
	 * Writes the current zis entry to dest, keeping the entry's directory when restore is set and
	 * flattening into dest otherwise. The target must resolve inside dest before any directory or
	 * file is created. An existing file is kept unless Preferences.ArcReplace is set.
	 */
	private static boolean
		extract(ZipInputStream zis, String dest, String entryname,
				boolean restore)
	{
		// Path.split() returns its results through Path.Dir and Path.Filename, so they are read
		// right after the call.
		Path.split(entryname);
		String dir = Path.Dir;
		String fname = Path.Filename;
		boolean ok = true;

		String destpath;
		if (restore)
			destpath = Path.merge(dest, dir);
		else
			destpath = dest;

		File df = new File(destpath, fname);
		// Reset so callers can compare the bytes written with the entry's declared size; -1 marks
		// an existing file that is kept, which has nothing to compare.
		written = 0;

		if (!isInside(dest, df))
			return false;

		// check existance of desdir
		if (! (new File(destpath)).exists() )
			Directory.createDir(destpath);

		if (Preferences.ArcReplace || !df.exists() )
		{
			try
			{
				FileOutputStream fos = new FileOutputStream(df);
				byte[] buffer = new byte[2048];
				int rsize = 1;

				while (rsize > 0)
				{
					try
					{
						rsize = zis.read(buffer);
						if (rsize>0)
						{
							fos.write(buffer, 0, rsize);
							written += rsize;
						}
					}
					catch (InternalError re)
					{
						rsize = 0;
						messageNum = ZNR;
						ok = false;
					}
				}

				fos.close();
				// after close()
				if (lastModified != -1)
					df.setLastModified(lastModified);
			}
			catch (IOException i)
			{
				messageNum = IOE;
				ok = false;
			}
		}
		else written = -1;

		return ok;
	} 

	/**
	 * tell whether a file lies inside the given directory
	 */
	private static boolean isInside(String dir, File f)
	{
		try
		{
			String base = new File(dir).getCanonicalPath();
			String target = f.getCanonicalPath();
			if (!base.endsWith(File.separator))
				base += File.separator;
			return (target + File.separator).startsWith(base);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * make a name portable and correct
	 */

	public static String makeName(String name)
	{
		StringBuffer b = new StringBuffer(name);

		for (int i = 0; i < b.length(); i++)
		{
			char c = b.charAt(i);
			if ( !Character.isLetterOrDigit(c)
				&& c != '_' && c != '+' && c != '!'
				&& c != '#'
				&& c != '?' && c != '-' && c != '/' && c != '\\' && c != '*' )
			b.setCharAt(i, '_');
		}
		return b.toString();
	}


	
	/**
	 * extract one file from the archive
	 * scan the archive and extract file which match entryname
	 */
	public static boolean extractFile(String archive, String entryname,
									  String dest, boolean restore)
	{
		boolean error = false;

		messageNum = 0;
		try
		{
			FileInputStream fis = new FileInputStream(archive);
			BufferedInputStream bis = new BufferedInputStream(fis);
			ZipInputStream zis = new ZipInputStream(bis);
			int total;
			ZipEntry ze = null;

			while ( (ze = zis.getNextEntry()) != null)
			{
				String zentry = ze.getName();
				lastModified = ze.getTime();

				if (zentry.equals(entryname))
				{
					entryname = zipToJava(entryname);

					if (ze.isDirectory())
					{
						error = ! (isInside(dest, new File(dest, entryname))
								&& Directory.createDir(dest, entryname));
					}
					else
					{
						total = (int) ze.getSize();
						error = ! (extract(zis, dest, entryname, restore));
						// A failed extract reports ETU, replacing any code extract() set.
						if (error) messageNum = ETU;

						// getSize() is -1 when the size is unknown; only a known size is checked
						// against the bytes written.
						if (total!= -1 && written != -1 && written != total)
							error = true;
					}
				}
			}
			zis.close();
			bis.close();
			fis.close();
		} // en cas de I/O error
		catch (IOException ioe)
		{
				messageNum = IOE;
		}
		catch (InternalError re)
		{
			messageNum = ZNR;
		}

		switch (messageNum)
		{
			case ZNR:
				setMessage("Zip format not recognized");
				error = true;
				break;

			case ETW:
				setMessage("Enable to write");
				error = true;
				break;

			case IOE:
				setMessage("Enable to extract into " + dest);
				error = true;
				break;

			case ETU:
				setMessage("Enable to extract " + makeName(entryname));
				error = true;
				break;
		}
		return !error;
	}

	/**
	 * extract all files from the archive
	 * in a given directory, which is created if necessary
	 * returns number of files and extracted files
	 */
	public Point unArchive(String archive, String dest)
	{
		int counter = 0;
		int found = 0;
		error = false;

		messageNum = 0;

		try
		{
			FileInputStream fis = new FileInputStream(archive);
			BufferedInputStream bis = new BufferedInputStream(fis);
			ZipInputStream zis = new ZipInputStream(bis);

			ZipEntry ze = null;

			while ( (ze = zis.getNextEntry()) != null)
			{
				String entryname = zipToJava(ze.getName());

				if (ze.isDirectory())
				{
					if (Preferences.ArcRestore)
					{
						if (!isInside(dest, new File(dest, entryname))
							|| !Directory.createDir(dest, entryname))
							error = true;
					}
				}
				else
				{
					found++;
					int total = (int) ze.getSize();
					lastModified = ze.getTime();

					boolean ok = extract(zis, dest, entryname, Preferences.ArcRestore);

					if (total != -1 && written != -1 && total != written)
						error = true;

					if (ok)
					{
						counter++;
						dispTip(entryname + " extracted");
					}
					else
					{
						message("Error on " + makeName(entryname));
						error = true;
					}
				} //no directory
			} // end while

			zis.close();
			bis.close();
			fis.close();

		}
		catch (IOException i)
		{
			messageNum = IOE;
		}
		catch (InternalError re)
		{
			messageNum = ZNR;
		}

		switch (messageNum)
		{
			case ZNR:
				setMessage("Zip format not recognized");
				error = true;
				break;

			case ETW:
				setMessage("Enable to write");
				error = true;
				break;

			case IOE:
				setMessage("Error while extracting into " + dest);
				error = true;
				break;

			default: // any
				setMessage(counter + " unarchived");
				break;
		}
		return new Point(found, counter);
	}


	/**
	 *Archive's method is ZIPOutputStream.DEFLATED
	 */
	static int getMethod()
	{
		return  ZipOutputStream.DEFLATED;
	}

	/**
	 * The source is opened before putNextEntry, so a file that cannot be opened adds no entry to
	 * the archive.
	 */
	private static boolean
		putFile(ZipOutputStream zos, ZipEntry ze, File src)
	{

		if (!src.exists())
		{
			setMessage(src + " not found");
			return false;
		}
		else
			if (!src.canRead())
		{
			setMessage(src + " is unreadable");
			return false;
		}
		else
		{

			try
			{
				FileInputStream fis = new FileInputStream(src);

				zos.putNextEntry(ze);

				int rsize = 1;
				byte Buffer[] = new byte[2048];

				while (rsize > 0)
				{
					rsize = fis.read(Buffer);
					if (rsize > 0)
						zos.write(Buffer, 0, rsize);
				}
				zos.closeEntry();
				zos.flush();

				fis.close();

				return true;
			}
			catch (IOException ioe)
			{
				setMessage(ioe.toString());
				return false;
			}
		}
	} // end putFile



	/**
	 * get a file and archive it into zip file 'arcname'
	 * keep its relative path if Preferences.ArcInclude is set
	 */
	public static boolean archiveFile(String fname, String arcname)
	{
		File src = new File(fname);
		File dst = new File(arcname);

		ZipEntry ze = null;
		boolean result = true;
		String rp;
		 // ZipEntry needs a relative path
		if (Preferences.ArcInclude)
			rp = Path.getRelativePath(fname);
		else
			rp = Path.getFile(fname);
		try
		{
			ze = new ZipEntry(rp);
			ze.setTime(src.lastModified());
		}
		catch (NullPointerException npe)
		{
			setMessage(rp + " forms bad zip entry");
			result = false;
		}

		if (!result)
			return false;

		try
		{
			FileOutputStream fos = new FileOutputStream(dst);
			ZipOutputStream zos = new ZipOutputStream(fos);
			zos.setMethod(getMethod());

			result = putFile(zos, ze, src);

			zos.close();
			fos.close();
		}
		catch (IOException ioe)
		{
			setMessage(ioe.toString());
			result = false;
		}

		return result;
	}

	/**
	 * Root directory that recurse() resolves its relative paths against; it is set by archive()
	 * before each run.
	 */
	static String source = "";

	/**
	 *recurse is a recursive method
	 *which update 'zos' zipped archive by adding from 'source'
	 * all matchers in fics list
	 *path is the relativepath from source (absolute)
	 * fics is a list of files and directories
	 * - a directory is recursed if Preferences.ArcRecurse is true
	 */
	private static int
		recurse(String path, String[] fics, ZipOutputStream zos)
	{
		int fl=fics.length;
		int fr = 0;

		for(int i=0;i<fl;i++)
		{
	try
	{
		String fname=fics[i];
		String srcpath = Path.merge(source, path);
		File src = new File(srcpath, fname);

		if (! src.exists())
		{
			System.out.println(src + " not found");
			continue;
		}
		if (insidePath)
		{
			String fullpath = Path.merge(srcpath, fname);

			// the archive being written is skipped
			if (fullpath.equals(archiveName))
			{
				// Compared as strings, so the merged path must be spelled like the archive path
				// given to archive().
				continue;
			}
		}

		String dstfic;

		if (Preferences.ArcInclude)
			dstfic = Path.merge(path, fname);
		else
			dstfic = fname;

		ZipEntry ze                   = null;
		boolean result = true;

		try
		{
			ze = new ZipEntry(dstfic);
			ze.setTime(src.lastModified());
		}
		catch (NullPointerException npe)
		{
			setMessage(dstfic + " forms bad zip entry ");
			result = false; error=true;
		}

		if (!result) return 0;

		// Directories get no entry of their own, and without ArcRecurse they are skipped entirely.
		if (src.isDirectory())
		{
			if (Preferences.ArcRecurse)
			fr += recurse(Path.merge(path, fname), src.list(), zos);
		}
		else
		if (putFile(zos, ze, src))
			fr++;
	}// try
	catch (Exception e)
	{
		setMessage("Archive error - " +e.toString());
		error=true;
	}

		} // internal for i
		return fr;

	}

	/**
	 * archive with list
	 */
	public static int archive(String srcpath, String[] fics, String archive)
	{
		String dstpath = Path.splitPath(archive);

		// the archive may be written inside the tree being archived
		if (dstpath.indexOf(srcpath) != -1)
		{
			insidePath = true;
			archiveName = archive;
		}
		else
		{
			insidePath = false;
			archiveName = "";
		}

		File dst = new File(archive);
		int fr = 0;
		error = false;

		try
		{
			FileOutputStream fos = new FileOutputStream(dst);
			ZipOutputStream zos = new ZipOutputStream(fos);
			zos.setMethod(getMethod());

			source = srcpath;
			fr += recurse("", fics, zos);

			zos.close();
			fos.close();
		}
		catch (IOException ioe)
		{
			setMessage(ioe.toString());
			error = true;
		}

		return fr;
	}

	/**
	 * archive a single file; only zip archives are handled,
	 * any other archive name returns false
	 */
	public static boolean archiveAnyFile(String fname, String arcname)
	{
		// Only zip names are handled; any other name returns false without setting a message.
		if (Directory.isZip(arcname))
			return archiveFile(fname, arcname);
		else
			return false;
	}


	/**
	 * the message is displayed in the tip bar
	 */
	ActionListener actionListener = null;

	/**
	 * With no listener registered, the message is not stored either. The action command is "t" for
	 * the tip bar and "m" for the message box.
	 */
	protected void dispTip(String mess)
	{
		if (actionListener == null)
			return;
		setMessage(mess);

		actionListener.actionPerformed
			(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "t"));
	}

	/**
	 * the message is displayed in the message box
	 */
	protected void message(String mess)
	{
		if (actionListener == null)
			return;
		setMessage(mess);
		actionListener.actionPerformed
			(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "m"));
	}

	// ---------------- getMessage ----------------
	public static String getMessage()
	{
		return  messagetext;
	}

	public static void setMessage(String s)
	{
		messagetext = s;
	}

	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}
}
