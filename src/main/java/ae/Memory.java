/*
 * Saves and restores the application's remembered state as key=value lines in a file under a given
 * directory. The state covers source and destination path histories, three recent-file lists, the
 * selected setup tab, and extension-to-program associations. setComponents must be called first,
 * because save, load and addDrives all use those components. load rebuilds the source and
 * destination combos with drive entries separated as a base, and addDrives merges the current
 * drives into both combos.
 */
package ae;

public class Memory
	{
	/**
	 * This field is static, so the one-argument constructor changes the file name for every Memory
	 * instance.
	 */
	static String AEListFile="AE.Memory";

	DComboBox     comboSrc;
	DComboBox     comboDst;
	FileList      progDyn;
	FileList      textDyn;
	FileList      lastDyn;
	CardPanel     cardPanel;
	DComboBox     comboExt;
	DComboBox     comboAss;
	public String SetupPanel="0";
	public String srcPath;
	public String dstPath;

	public Memory() {}

	public Memory(String membrane)
		{
		AEListFile=membrane;
		}

	// Get GUI components
	public void setComponents(DComboBox csd,
	                          DComboBox cdd,
							  FileList pd,
	                          FileList td,
							  FileList ld,
	                          CardPanel t1,
							  DComboBox  ce,
							  DComboBox  ca)
		{
		comboSrc=csd;
		comboDst=cdd;
		progDyn=pd;
		textDyn=td;
		lastDyn=ld;
		cardPanel=t1;
		comboExt=ce;
		comboAss=ca;
		}

	public static int getBaseSize(VectorString vs)
		{
		int l,i,bsize;

		// On Windows the base size is the number of entries Path.isDrive accepts; if two entries
		// pass, the result is 2. Elsewhere it is the fixed Preferences.MemBaseSize.
		if (!OS.isWindows()) return Preferences.MemBaseSize;

		l=vs.size();
		bsize=0;
		for(i=0;i<l;i++)
			if ( Path.isDrive( vs.elementAt(i) ))
			   bsize++;
		return bsize;
		}

	public int save(String AEDir)
		{
		String[] AEMemorySrc=comboSrc.getListItems();
		String[] AEMemoryDst=comboDst.getListItems();
		int ls,ld,i,size,result,index;
		String[] ExtArray,AssArray;

		ls=AEMemorySrc.length;
		ld=AEMemoryDst.length;
		size=Preferences.MemorySize;
		// Each combo history is cut to Preferences.MemorySize entries, keeping the first ones.
		if (ls > size) {ls=size;}
		if (ld > size) {ld=size;}

		VectorString vmem=new VectorString();
		// Each line is a three-letter key, an equals sign, then the value, such as SRC=path. load
		// splits at the first equals sign, so a value may itself contain one.
		vmem.addElement("SEB="+srcPath);
		vmem.addElement("DEB="+dstPath);

		for (i=0; i<ls; i++)
			vmem.addElement("SRC="+AEMemorySrc[i]);

		for (i=0; i<ld; i++)
			vmem.addElement("DST="+AEMemoryDst[i]);

		// Each FileList writes its first index entries, the same count MenuDynamic builds its
		// items from.
		index=progDyn.index;
		for (i=0; i<index; i++)
			 vmem.addElement("PRG="+progDyn.get(i));

		index=textDyn.index;
		for (i=0; i<index; i++)
			 vmem.addElement("TXT="+textDyn.get(i));

		index=lastDyn.index;
		for (i=0; i<index; i++)
			 vmem.addElement("REC="+lastDyn.get(i));

		vmem.addElement("SPN="+Integer.toString(cardPanel.getTab()));

		// save archives/viewers associations
		ExtArray=comboExt.getListItems();
		AssArray=comboAss.getListItems();
		index=comboExt.countItems();
		for (i=0; i<index; i++)
			vmem.addElement("ASS="+ExtArray[i]+" "+AssArray[i]);

		result=Disk.saveLines(AEDir,AEListFile,vmem);
		return result;
		}

	public boolean load(String AEDir)
		{
		int  x,l,lbs,dbs,i,j = 0,size=0;
		String lft,rgt,test;
		VectorString src=new VectorString();
		VectorString dst=new VectorString();
		VectorString vlist=new VectorString();

		Disk.loadUnicLines(AEDir,AEListFile,vlist);

		size=vlist.size();
		for (i=0; i<size; i++)
			{
			test=vlist.elementAt(i);

			j=test.indexOf("=");
			// Lines with no equals sign, or starting with one, are skipped.
			if (j<=0) continue;
			lft=test.substring(0,j);
			rgt=test.substring(j+1,test.length());
			if (lft==null||rgt==null) continue;

			// An empty value is reported on standard output and the line is skipped.
			if (rgt.length()<1) { System.out.println(lft+" Error: Empty field"); continue; }

			if (lft.equals("SRC"))      { src.addElement(rgt); continue; }
			if (lft.equals("DST"))      { dst.addElement(rgt); continue; }
			if (lft.equals("SEB"))      { srcPath=rgt; continue; }
			if (lft.equals("DEB"))      { dstPath=rgt; continue; }
			if (lft.equals("PRG"))      { progDyn.add(rgt); continue; }
			if (lft.equals("TXT"))      { textDyn.add(rgt); continue; }
			if (lft.equals("REC"))      { lastDyn.add(rgt); continue; }
			if (lft.equals("SPN"))      { SetupPanel=rgt; continue; }
			if (lft.equals("ASS"))
				{
				x=rgt.indexOf(" ");
				l=rgt.length();
				// x>0 requires a non-empty extension before the space.
				if (x>0 && x<l)
				 {
				 comboExt.addItem(rgt.substring(0,x));
				 comboAss.addItem(rgt.substring(x+1,l));
				 }
				}
			}

		// The combos are cleared and capped even when the file was empty or missing. In that case
		// the method then returns false.
		comboSrc.clear();
		comboSrc.setMaxItems(Preferences.MemorySize);

		comboDst.clear();
		comboDst.setMaxItems(Preferences.MemorySize);

		if (size < 1) return false;

		// separeDrives is run on each collected list, and its return value becomes that combo's
		// base size before the entries are added.
		lbs=src.separeDrives();
		comboSrc.setBaseSize(lbs);

		dbs=dst.separeDrives();
		comboDst.setBaseSize(dbs);

		l=src.size();
		for (i=0; i<l; i++) comboSrc.addItem(src.elementAt(i));

		l=dst.size();
		for (i=0; i<l; i++) comboDst.addItem(dst.elementAt(i));

		return true;
		}

	// Add current drives to the source and destination list.
	public void addDrives(VectorString diskslist)
		{
		int newsize;
		String drive;

		for (int i=0; i<diskslist.size(); i++)
			{
			drive=diskslist.elementAt(i);
			comboSrc.addUnicItem(drive);
			comboDst.addUnicItem(drive);
			}

		newsize=getBaseSize(diskslist);
		// MemorySize is raised when needed so the history limit is at least the drive base size.
		if (newsize>Preferences.MemorySize) Preferences.MemorySize=newsize;

		comboSrc.setBaseSize(newsize);
		comboSrc.separeDrives();
		comboDst.setBaseSize(newsize);
		comboDst.separeDrives();
		}
	}
