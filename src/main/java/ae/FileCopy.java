/*
 * Copies a file or a directory tree and counts the files copied. copy and copyRename reset the
 * static cancel and always flags around copyRLoop. copyRLoop checks the paths, then for a
 * directory walks each entry, going back through copyLoop for subdirectories and calling copyFile
 * for files. copyFile refuses to copy a file onto itself and may ask before replacing. It streams
 * the bytes, sets success by comparing byte counts, and copies the modification time. Before each
 * copy, listeners added with addActionListener get a "source  to  target" event.
 */
package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopy extends DDialog{

  /**
   * These flags are static, so every FileCopy instance shares them.
   */
  public static boolean success;
  /**
   * While true, the replace question is skipped; copy and copyRename clear it when they finish.
   */
  public static boolean always = false;
  public static boolean cancel = false;
  Frame fParent = null;
  
  public FileCopy (Frame parent) {
  	super (parent);	
	fParent = parent;
  }
  
  public static boolean success () { return success; }
  
  /**
   * Returns the dialog's answer; copyFile reads 0 as No and 2 as Cancel. It returns 1 without
   * asking when asking is off, always is set or the target is missing.
   */
  public int testReplace (File dst) {
	if (Preferences.AskReplace && !always && dst.exists()) {
		DialogCYN ask = new DialogCYN (fParent, dst.getName () + " exists, replace?");
		ask.setVisible(true);
		return ask.answer;
	}
	return 1;
  }

  public boolean testSame (File src, File dst) {
	String source = src.getPath ();
	// Paths are compared ignoring case, so differently cased spellings of one path count as the
	// same.
	if (source.equalsIgnoreCase (dst.getPath ())) {
		String name = Path.getFile (source);
		new DialogMessage (fParent, "Can't copy " + name + " over itself").setVisible  (true);
		return true;
	}		
	return false;
  }
  
  /**
   * Returns 1 if the file was copied and 0 otherwise.
   */
  public int copyFile (File fsrc, File fdst) {
	 int counter = 0;
	 // cancel stays true when the copy is skipped here (same file, or answer 2, Cancel).
	 // copyRLoop then stops the rest of the directory. Answer 0 (No) skips this file alone.
	 cancel = true;
     success = true;
	 if (testSame (fsrc, fdst)) {
	 	return 0;
	 }
	 
	 if (!always) {
	 	int r = testReplace (fdst);
	 	if (r == 0)  { cancel = false; return 0; }
	 	if (r == 2)  return 0;
	 }
	 
	 success = false;
	 cancel = false;
  	 FileInputStream source=null;
     FileOutputStream destination=null;
	 byte[] buffer;
	 int bytes_read;
     int totalread;
     int totalwrite;
	 
	 counter = 0;
	 // The expected byte count is the source length, read before copying.
	 totalread = (int) fsrc.length ();
     totalwrite = 0;		  
	 
	 sourceAction (fsrc.getPath() + "  to  " + fdst.getPath());

	   try {
         source = new FileInputStream (fsrc);
         destination = new FileOutputStream (fdst);
         buffer = new byte[2048];

         // Reads and writes 2048 bytes at a time until read returns -1.
         while ( true) {
	        bytes_read = source.read(buffer);
	        if (bytes_read == -1) 
			break;
	 
	        destination.write(buffer, 0, bytes_read);
            totalwrite += bytes_read;
			}
		 } catch (Exception e) {
		 }	
  
     // Either count should match, else error may have occured	
     if ( source != null)
       try { source.close(); } catch ( IOException e) { ; }
     if ( destination != null)
       try { destination.close(); } catch ( IOException e) { ; }
	 
     // Example: a 5000-byte file copied as 2048 + 2048 + 904 bytes gives totalwrite 5000, so
     // success is true.
     if (totalread == totalwrite)
       success = true;
     else
       success = false;
	 
	 if (success) {
	 counter += 1;
     long lm = fsrc.lastModified ();
     // A lastModified of 0 means the time is unknown, so none is copied.
     if (lm != 0) {
	 fdst.setLastModified (lm);
     }
	 }
	 return counter;
  }


  /**
   * Starts a fresh copy: clears cancel first and clears always afterwards, so neither flag carries
   * over to the next copy.
   */
  public int copy (File fsrc, File fdst) throws IOException {
	 cancel = false;
	 int r = copyLoop (fsrc, fdst);
	 always = false;
	 return r;
  }
  
  /**
   * Copies under the source's own name; the recursion uses this for subdirectories without
   * resetting the flags.
   */
  public int copyLoop (File fsrc, File fdst) throws IOException {
     String name = fsrc.getName ();
	 return copyRename (fsrc, fdst, name);
  }
  
  
  
  public int copyRename (File fsrc, File fdst, String newName) throws IOException {
	 cancel = false;
	 int r = copyRLoop (fsrc, fdst, newName);
	 always = false;
	 return r;
  }
  
  /**
   * Copies fsrc into directory fdst under newName. It throws IOException if fdst is not a
   * directory (unless Path.isDrive accepts its name), or if fsrc is missing or unreadable.
   */
  public int copyRLoop (File fsrc, File fdst, String newName) throws IOException {
	 int counter = 0;

	 // A cancel set deeper in the recursion stops the remaining work at every level.
	 if (cancel) {
             return counter;
     }
		  
	 if (!Path.isDrive (fdst.getName ())) {
	   if (!fdst.isDirectory ()) {
  		throw new IOException (fsrc + " not found");
	   }
	 }
     
	 if (!fsrc.exists()) {
  		throw new IOException (fsrc + " not found");
	 }

  	 if (!fsrc.canRead ()) {
  		throw new IOException (fsrc + " is unreadable");
	 }

     if (fsrc.isFile ()) {
        
		if (!fdst.exists()) {
           fdst.mkdirs ();
        }		
		// The target file is fdst/newName.
		fdst = new File (fdst, newName);		
        counter += copyFile (fsrc, fdst);
     }

	 else if (fsrc.isDirectory ()) {
        String[] files = fsrc.list ();
		fdst = new File (fdst, newName);
		
        if (!fdst.exists()) {
           fdst.mkdirs ();
        }
        for (int i=0; i < files.length; i++) {
          String filename =  files[i];
          // Child paths are built by joining the parent's path and the entry name with the
          // platform separator.
          String sourcefile = fsrc + File.separator +  filename;
          String targetfile = fdst + File.separator +  filename;
		  if (new File(sourcefile).isDirectory()) {
	          counter += copyLoop (new File (sourcefile), fdst);
		  } else {
	          counter += copyFile (new File (sourcefile), new File (targetfile));  
		  }
		  // Checked after every entry, so a cancelled file ends this directory.
		  if (cancel) {
              return counter;
          }
		}
	  } else {
	   // A source that is neither a file nor a directory copies nothing and returns 0.
	   System.out.println ("Source is nothing!");
	  }
	  return counter;
  	}

  /**
   * With no parent part, an absolute path gives the root and a relative one gives the working
   * directory.
   */
  private static File parent (File f) {
      String dirname = f.getParent();
      if (dirname == null) {
          if (f.isAbsolute()) return new File(File.separator);
          else return new File(System.getProperty("user.dir"));
      }
      return new File(dirname);
  }
  
	ActionListener actionListener = null;
	public String actionCommand;
	
	/**
	 * Stores the text in actionCommand and sends it as the event's command; without listeners
	 * nothing happens.
	 */
	public void sourceAction (String texte) {
		if (actionListener != null) {
			actionCommand = texte;
				actionListener.actionPerformed (new ActionEvent (this,
										ActionEvent.ACTION_PERFORMED,
										texte));
		}
	}
	
	public void addActionListener(ActionListener l) {
		// AWTEventMulticaster chains several listeners into one.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}	

}
