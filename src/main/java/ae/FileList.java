/*
 * Bounded list of directory and file-name pairs, kept oldest first in parallel arrays. index is
 * the number of entries. Adding to a full list drops the oldest entry, slot 0, by shifting the
 * others down. find, already and remove match both parts ignoring case. The default capacity is 8.
 */
package ae;

import java.awt.Menu;
import java.util.Arrays;

public class FileList {

   Menu menu;
   String[] paths;
   String[] names;
   
   int index;
   /**
    * Capacity; the arrays always have this length.
    */
   int maxsize;

   public FileList (int size) {
   	 maxsize = size;
     paths = new String[size];
     names = new String[size];
     index = 0;
   }

   public FileList () {
   	 this (8);
   }

   public FileList (Menu m) {
   	 this ();
     menu = m;
   }
   
   /**
    * Drops the oldest entries until the count fits the new size, then resizes the arrays.
    */
   public void setSize  (int size) {
   	 maxsize = size;
	 while (index > maxsize) remove (0);
	 // copyOf cuts off or pads with null to the new length. Example: 8 entries and size 5 drop the
	 // 3 oldest first.
	 paths = Arrays.copyOf (paths, size);
	 names = Arrays.copyOf (names, size);
   }

   public boolean add (String path, String fic) {
      // The list is full, so slot 0 is dropped to make room at the end.
      if (index >= maxsize) {
	 	 remove (0);
      }
	  
      paths[index] = path;
      names[index] = fic;
      index++;
	  
	  return true;
   }
   
   public boolean add (String fullpath) {
      // Path.split leaves its results in Path.ADir and Path.Filename, which are read straight
      // after.
      Path.split (fullpath);
      return add (Path.ADir, Path.Filename);
   }
      
   public boolean already (String path, String fic) {
	  return find (path, fic) != -1;
   }

   public int find (String path, String fic) {
      // Returns the first matching slot, or -1.
      for (int i=0; i < index; i++) {
	 	 if (fic.equalsIgnoreCase (names[i]))
      	    if (path.equalsIgnoreCase (paths[i]))
		    return i;
      }
      return -1;
   }
   
   public boolean addUnic (String path, String fic) {
      if (already (path, fic))  return false;
      return add (path, fic);
   }
   
   /**
    * Shifts later entries down over slot no; a slot outside 0..index-1, such as -1 from find, is
    * ignored.
    */
   public void remove (int no) {
   	 int last;
   	 if (no < 0) return;
	 if (no >= index) return;
	 last = index - 1;
     for (int i=no; i < last; i++) {
     	paths[i] = paths[i+1];
	 	names[i] = names[i+1];
     }
	 index --;
   }
   
   public void remove (String path, String fic) {
	 remove (find (path, fic));
   }
   
   public String get(int index) {
      return Path.merge (paths[index], names[index]);
   }

   public void clear () {
   	 // Resets the count and blanks the names; the paths are left as they are.
   	 index = 0;
   	for (int i=0; i < maxsize; i++) {
		names[i] = "";
	}
   }
   
   public String getName (int no) {
      return names[no];
   }
   
   public String getDir (int no) {
      return paths[no];
   }
   
   public String getFullPath (int no) {
      return get (no);
   }
}
