/*
 * Writes an HTML page that shows image files of one directory as a grid of thumbnails with
 * optional labels. The constructors copy layout and label settings from Preferences and take a
 * list of names and sizes, either given directly or filtered from a DirBox. setFile must set the
 * static output path before createHtml runs; createHtml opens the writer, emits the page and calls
 * createTR per row, which calls createTD and createTDLabel per cell. put writes through the shared
 * bw field, so it only works while createHtml has it open. resize loads each image to find the
 * height that keeps its aspect ratio at the fixed width.
 */
package ae;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Thumbnail extends Component {

	boolean bBorder; // a border around the image
	boolean bName;   // the name of the file / label
	boolean bSize;   // the size of the file 
	boolean bType;   // the type of the file  

 	int imageWidth; // real size
 	int imageHeight;
 	int cellWidth;
 	int width;		// of the list window (screen)
 	int height;
 	int rowSize;	// the number of columns
    int nRows;

    
 	int count;		// number of items
 	String dir;		// where they are
 	String[] names;	// their names and sizes
    long[] sizes;
 	
 	FileWriter  fw;
 	BufferedWriter bw;
 
 	static int iBorder = 2; // border pixels
    static String g = "\""; // quote
    public static String htmlFile = "";
    public static String htmlName = "";
    public static String htmlDir = "";
  
	// creates a Thumbnail
  	
 	public Thumbnail(Dimension screen) {
 	
 	    imageWidth = Preferences.ThumbWidth; 
 	    cellWidth = Preferences.ThumbCell;
 	    
 	    bBorder = Preferences.ThumbBorder;
		bName = Preferences.ThumbName;
		bSize = Preferences.ThumbSize;
		bType = Preferences.ThumbType;

 	    width = screen.width;
 	    height = screen.height;

 	}
 	
 	public Thumbnail(Dimension screen, String dir, String[] n, long[] s) {
 	    this(screen);
	   	setList(dir, n, s);
  	}
  	
  	public void setList(String dir, String[] n, long[] s) {
  		this.dir = dir;
  		names = n;
  		sizes = s;
  		count = n.length;
  		
  	}
     
 
	/**
	 * With a selection or tagged items in the DirBox, those become the list; otherwise every
	 * non-directory item from index start onward whose extension is gif, jpg, bmp, xbm or png, in
	 * any case, is kept with its size. If none match, names and sizes stay unset and count stays
	 * 0, so createHtml returns at once.
	 */
	public Thumbnail(Dimension screen, DirBox d, int start, String dir) {
 	
 	    this(screen);
 	    this.dir = dir;
 	    
 	    if (d.isSelected() || d.isTagged()) {
  	    	setList(dir, d.getSelectedItems(), d.getSelectedSizes());
		}
		else {
			int siz = d.items.size();
			int ctr=0;
			VectorString vn = new VectorString();
			VectorLong vs = new VectorLong();
			// create a list for the thumbnail
			
			for (int i=start; i < siz; i++) {
				ListItem li = (ListItem)(d.items.elementAt(i));
				String name = li.sText;
			// create a list of String[] and long[] :(
					
				if (new File(dir, name).isDirectory() == false) {
					String ext = Path.getExtension(name);
					if (ext.equalsIgnoreCase("gif") 
						|| ext.equalsIgnoreCase("jpg")
						|| ext.equalsIgnoreCase("bmp")
						|| ext.equalsIgnoreCase("xbm")
						|| ext.equalsIgnoreCase("png")) {
						vn.addElement(name);
						vs.addElement(d.VSize.elementAt(i));
				    	ctr++;
				    }
			    }
		    }
			if (ctr > 0) {
		    	names = new String[ctr];
	            vn.copyInto(names);
	            sizes = new long[ctr];
		    	vs.copyInto(sizes);
	            count = names.length;
	       }
	    }
   }
     
	public static void setFile(String dir, String name) {
		htmlFile = Path.merge(dir, name);
		htmlDir = dir;
		htmlName = name;
	}
	public String getFile() {
		return htmlFile;
	} 
    /**
     * Writes one line to bw; an IOException is reported on standard output and that line is
     * skipped.
     */
    private void put(String s) {
   		try {
 		    bw.write(s, 0, s.length());
  			bw.newLine();
 		} catch (IOException i) {System.out.println("Enable to write " + s);}
    }
   

  	public void resize(Image img) {
  
  		// Blocks until the image is loaded, since getWidth and getHeight can return -1 while the
  		// size is still unknown.
  		MediaTracker tracker = new MediaTracker(this);
  		tracker.addImage(img,0);
  		try {
  			tracker.waitForAll();
  		} catch (InterruptedException e) {e.printStackTrace();}
  			
  		// change image size
  		int originW = img.getWidth(null);
  		// The height scales by imageWidth / originW: a 400 by 300 image at width 100 gets height
  		// 75.
  		int originH = img.getHeight(null);
	   
  		// calculate new height according to image dimensions
  		imageHeight = (int) ((float) originH * imageWidth / originW);
  	
  	}
  		
  	/**
  	 * name is taken in the listed directory. A directory is skipped and imageHeight keeps its
  	 * previous value.
  	 */
  	public void resize(String name) {
		File f = new File(dir, name);
		if (f.isDirectory()) {
			return;
		}
  		resize(getToolkit().getImage(f.getPath()));
	}
  
 	public void createTD(int no) {
		resize(names[no]);
		put("<TD width="+g+cellWidth+g+"><br>");
		if (bBorder) {
			put("<TABLE border ="+g+iBorder+g+"> <TD>");
		}
		put("<A HREF="+g+names[no]+g+"> "+
					"<IMG SRC="+g+names[no]+g+" "+
									"WIDTH="+g+imageWidth+g+" "+
									"HEIGHT="+g+imageHeight+g+" "+
									"BORDER="+g+"0"+g+"> </A>"); 
		if (bBorder) {				
			put("</TD></TABLE>");
		}
		put("</TD>");
		
	}
	
	/**
	 * Splits the name at its last dot into a base shown in bold and an extension shown as the
	 * type. For a name without a dot, lastIndexOf gives -1, substring throws, and the catch prints
	 * the trace, dropping the rest of that label cell.
	 */
	public void createTDLabel(int no) {
	
		try {
			// (maybe a check is required)
			int pos = names[no].lastIndexOf(".");
			String node = names[no].substring(0, pos);

			// the bold labels			
			put("<TD width="+g+cellWidth+g+">");
			if (bName) {
				put("<FONT SIZE="+g+"1"+g+">");
				put("<b> "+node+" </b></FONT>");
			}   		
	  		if (bType || bSize) { 
	  			put("<FONT SIZE="+g+"-3"+g+">");
	  			if (bType) {
	  				put("<br>"+names[no].substring(pos+1));
	  			}
	  			if (bSize) {
	  				put("<br>"+sizes[no]); // bytes basta
	  			}
	  			put("</FONT>");
	  		}
  			put("</TD>");
  			
		} catch (Exception e) {e.printStackTrace(); }
		
	}
	/**
	 * Emits two table rows for indices start to start + rowSize - 1: first the images, then their
	 * labels, so each label sits under its image. Indices at or past count are skipped, leaving
	 * the last row short.
	 */
	public void createTR(int start) {
		put("<TR align="+g+"center"+g+"> ");
		for (int r=0; r < rowSize; r++) {
	  		int no = start + r;
	  		if (no < count) {
				createTD(no);
	  		}
	   	}
    	put("</TR>");
    	
    	// add names and details afterwards
    	put("<TR align="+g+"center"+g+"> ");
		for (int r=0; r < rowSize; r++) {
	  		int no = start + r;
	  		if (no < count) {
				createTDLabel(no);
	  		}
	   	}
    	put("</TR>");
	}

	public int createHtml() {
			    
		int start = 0;
		
		if (count == 0) return 0;
		// Fits cells of cellWidth into the width minus a 40-pixel margin, at least one: width 1024
		// and cell 120 give 984 / 120 = 8 columns.
		rowSize = Math.max(1, (width - 40) / cellWidth);
    	// For 20 items and 8 columns this is (20 + 8) / 8 = 3 rows.
    	nRows = Math.max(1, (count + rowSize) / rowSize);
	
  		System.gc();
  				
  		try 
  		{
  			// htmlFile comes from setFile; if it cannot be opened the message is printed and 0 is
  			// returned with nothing written.
  			fw = new FileWriter(htmlFile);
			bw = new BufferedWriter(fw);
		} catch (IOException i) {System.out.println("Enable to make " + htmlFile); return 0; }

  		put("<HTML>");
  		put("<HEAD>");
  		put("<TITLE>Thumbnail</TITLE>");
  		put("<STYLE TYPE="+g+"text/css"+g+" MEDIA=screen >");
  		put("<!--");
  		put(" BODY { font-family: "+g+"Courrier New"+g+", Courrier, mono, Monospaced, Arial  }");
  		put("-->");
		put("</STYLE>");
  		put("</HEAD>");
  		// A pageColor of None, in any case, leaves the body without bgcolor; any other value is
  		// written into the attribute as it is.
  		if (Preferences.pageColor.equalsIgnoreCase("None")) {
  			put("<BODY>");//utilise les couleurs de l'utilisateur
		}
  		else {
  			put("<BODY bgcolor="+Preferences.pageColor+">");
		}
		put("<TABLE CELLSPACING="+g+"4"+g+" CELLPADDING="+g+"0"+g+" BORDER="+g+"0"+g+" >");
	    for (int r = 0; r < nRows; r++) {
	    	createTR(start);
	    	start += rowSize;
    	
	    }
    	put("</TABLE>");
    	put("</BODY>");
  		put("</HTML>");
  		
  		try {bw.close();} catch (IOException ic) { ic.printStackTrace(); }
  		
		// The number of listed images, or 0 when the list was empty or the file could not be made.
		return count;
	}
	
}
