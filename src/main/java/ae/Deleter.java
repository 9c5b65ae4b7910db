package ae;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

/**
 * Static helpers for deleting files and whole directory trees, each returning how many entries
 * were actually removed.
 */
public final class Deleter {
	/**
	 * Holds the text of the last failure and is shared by all callers. Nothing here resets it, so
	 * an old message can remain after a later successful call.
	 */
	public static String message = null;
	Deleter() {}

	public static int deleteDir(String path) {
		return deleteDir(new File(path));
	}
	
  	/**
  	 * File.delete() fails on a directory that is not empty, so the contents are removed first,
  	 * depth first. A failed entry is simply not counted and does not stop the loop. A symbolic
  	 * link is removed as an entry; the directory it points to is left alone.
  	 */
  	public static int deleteDir(File dirtodel) {
       int counter = 0;
  		String[] dlist = Files.isSymbolicLink(dirtodel.toPath()) ? null : dirtodel.list();
        // dlist is null for a link, and when the directory cannot be read
        for (int i = 0; dlist != null && i < dlist.length; i++) {	 
        	File ftodel = new File(dirtodel, dlist[i]);      	
        	if (ftodel.isDirectory()) counter += deleteDir(ftodel);
        	else {
 				try {
        			if (ftodel.delete()) counter++;
            	} catch (SecurityException e) { message = e.toString();}	   
        	}// else     	           	
       } // for
       try {
       		// The directory itself is deleted last and only succeeds if every child went. Example:
       		// a directory holding 2 files, all removed, returns 3.
       		if(dirtodel.delete()) counter++;
        } catch (SecurityException e) { message = e.toString();}
        return counter;
    } // deleteDir
	    
 	/**
 	 * Returns -1 when the user answers anything but Yes, because No and Cancel both refuse. An
 	 * empty directory is deleted without asking.
 	 */
 	public static int conditional(Frame frame, String curdir, String fic) {
 		File fichier = new File(curdir, fic);
 		int counter = 0; 
        if(fichier.isDirectory()) {
            if(Preferences.AskDeleteDir == true) {
            	if(!Directory.IsEmpty(fichier)) {
            		DialogCYN cfd = new DialogCYN(frame, "Delete the directory "+fic+" ?");
            		cfd.setVisible(true);
         			if(cfd.answer != DialogCYN.YES) return -1;
            	} 
            } 
            counter += Deleter.deleteDir(fichier); 
        } 
        else {	// not a directory	                	
            if (Preferences.AskDeleteFile == true) {
               	DialogCYN cfd = new DialogCYN(frame, "Delete the file "+fic+" ?");
               	cfd.setVisible(true);	                		
               	if(cfd.answer != DialogCYN.YES) return -1;                              
            } 
            try {
                boolean res = fichier.delete();
                if(res) counter ++;
                else message = fic + " not deleted";
            } catch (SecurityException e){ message = e.toString(); }
        } // else
        return counter;
   }
   
   static boolean delete(File f) {
    	return f.delete();
   }
   
   static boolean delete(String full) {
  	 	String dir = Path.splitPath(full);
   	 	String fic = Path.splitFile(full);
    	return new File(dir, fic).delete();
   }
}
