/*
 * Searches the drives for programs in six categories (navigator, editor, painter, player, help
 * viewer, pdf reader) using the names listed in Preferences, shows the matches and copies the
 * chosen paths back into Preferences on Accept. Start launches an SWThread that runs startFind,
 * which reloads the configuration, rebuilds Windows.DiskBase through driveIdent and then calls
 * find once per category. For each category it records the range of list rows that the category
 * produced. Accept interrupts the search, and acceptThem maps the selected rows to categories
 * through those ranges before writing the non-null results. The checkbox sets firstOnly, which
 * limits how far find searches.
 */
package ae;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

/**
 * This component retrieve system paths and allow to change it
 */

public class SetupWindow extends DDialog
                     implements ActionListener, ItemListener {
	
    public String dirfound = null;
    public String filefound = null;
    
    /**
     * Chosen path for each category; startFind resets them and fills them from the list selection,
     * and select may overwrite them from the rows the user picked. Null means nothing was found or
     * chosen, and acceptThem then leaves that preference unchanged.
     */
    String html = null, edit = null, player = null, painter = null, 
           helper = null, reader = null;
    /**
     * Half-open row ranges in textLocate, one pair per category, with Start inclusive and End
     * exclusive; each range also holds the "Searching for" line that find adds first. For example,
     * if drive lines fill rows 0 and 1 and the navigator search adds a header and two matches,
     * NavigatorStart is 2 and NavigatorEnd is 5.
     */
    int NavigatorStart, NavigatorEnd, EditorStart, EditorEnd, PlayerStart, PlayerEnd,
    HelpStart, HelpEnd, PainterStart, PainterEnd, PdfStart, PdfEnd;
    
    /**
     * Number of existing drives that driveIdent added; reset on each Start.
     */
    int counter;
    // Stop the search at the first match
    boolean firstOnly = true;
    // Number of progs found
    int NNumber, ENumber, PNumber, INumber, HNumber, RNumber;
    
    SWThread searchThread = null;
    
    public static final int CANCEL = 0;
    public static final int GO = 1;
    public static final int OPEN = 2;
    /**
     * Starts as CANCEL; startFind stores the navigator count plus the editor count here.
     */
    public int result = CANCEL;

    Color background;
    String CurDrive = "c:";
    List textLocate;
    DCheckbox  checkFirst;
    DBPanel  panelControl;
    Button buttonStart, buttonCancel, buttonAccept;
    Label labelResult, labelInfo;
    Panel panelText;

    public SetupWindow(Frame parent)
    {
        super(parent);
        setLayout(new BorderLayout(0, 0));
        // Calls the superclass directly because the override below also calls textLocate, which is
        // still null at this point and would throw a NullPointerException.
        super.setVisible(false);
        setSize(getInsets().left + getInsets().right + 556, 
        getInsets().top  + getInsets().bottom + 360);
        setResizable(true);
        background = parent.getBackground();
        setBackground(background);
        {
            panelControl = new DBPanel(Bevel.RAISED);
            // Null layout, so children are placed only by their absolute bounds.
            panelControl.setLayout(null);
            panelControl.setBounds(getInsets().left, getInsets().top, 556, 112);
            panelControl.setBackground(background);
            panelControl.setFont(new Font("Dialog", Font.PLAIN, 14));
            add(panelControl, BorderLayout.NORTH);
            {
                buttonStart = new Button("Start");
                buttonStart.setBounds(16, 8, 94, 32);
                buttonStart.setBackground(background);
                buttonStart.addActionListener(this);
                panelControl.add(buttonStart);
                buttonAccept = new Button("Accept");
                buttonAccept.setBounds(128, 8, 94, 32);
                buttonAccept.setBackground(background);
                buttonAccept.addActionListener(this);
                panelControl.add(buttonAccept);
                buttonCancel = new Button("Cancel");
                buttonCancel.setBounds(438, 8, 94, 32);
                buttonCancel.setBackground(background);
                buttonCancel.addActionListener(this);
                panelControl.add(buttonCancel);
            }
            labelInfo = new Label("Remove disks from each removable drive unit and click on Start");
            labelInfo.setBounds(16, 44, 516, 22);
            panelControl.add(labelInfo);
            checkFirst = new DCheckbox("First found only", true);
            checkFirst.setBounds(16, 74, 128, 22);
            checkFirst.setBackground(background);
            panelControl.add(checkFirst);
            labelResult = new Label();
            labelResult.setBounds(168, 74, 364, 22);
            labelResult.setBackground(Color.black);
            labelResult.setForeground(Color.green);
            labelResult.setAlignment(Label.CENTER);
            panelControl.add(labelResult);
        }
        {
            panelText = new Panel();
            panelText.setLayout(new GridLayout(1, 0, 0, 0));
            panelText.setBounds(0, 2, 556, 292);
            add(panelText, BorderLayout.CENTER);
            {
                textLocate = new List();
                textLocate.setBackground(background.brighter());
                textLocate.setForeground(Color.black);
                textLocate.setFont(new Font("Courier", Font.PLAIN, 16));
                // Multiple mode lets the user pick one row per category in the same pass; select
                // walks every selected index.
                textLocate.setMultipleMode(true);
                panelText.add(textLocate);
            }
        }
        setTitle(" Automatic paths setting");
        checkFirst.addItemListener(this);
    }

    public void setTextStyle(Style s)
    {
    	textLocate.setFont(s.font);
    	textLocate.setBackground(s.background);
        textLocate.setForeground(s.foreground);
    }
    
    /**
     * Keeps the list's visibility in step with the dialog's.
     */
    public synchronized void setVisible(boolean b)
    {   super.setVisible(b);
        textLocate.setVisible(b);
    }

    class SWThread extends Thread implements Runnable
    {
        /**
         * Runs the whole scan off the event thread so that Cancel and Accept can still be handled.
         */
        public void run()
        {    startFind();   }
    }

    public void actionPerformed(ActionEvent e)
    {
        Object object = e.getSource();
        if (object == buttonCancel)
        {
           if(searchThread != null)  searchThread.interrupt();
           searchThread = null;
           setVisible(false);
           return;
        }
        if (object == buttonStart)
        {
            // A new thread is made for each Start because a Thread can be started only once.
            searchThread = new SWThread();
            setThread(searchThread);
            searchThread.start();
        }
        else if (object == buttonAccept)
        {
        	// Requests a stop of the search before the selection is read and the preferences are
        	// written.
        	if(searchThread != null) searchThread.interrupt();
        	searchThread = null;
        	acceptThem();
            setVisible(false);
            return;
        }
    }

    public void itemStateChanged(ItemEvent event)
    {
        Object object = event.getSource();
        // find reads firstOnly on every drive it visits, so a change during a running search
        // applies from the next drive on.
        if (object == checkFirst) firstOnly = checkFirst.getState();
    }

    void setResult(String str)
    {   labelResult.setText(str);    }

    /*
     * This function enables the user to take the indentification  of the
     * removable 'floppy' disk units  but under Unix.
     */

    void driveIdent(boolean removable)
    {
       // Drive letters are probed only on Windows; elsewhere the method adds nothing.
       if(OS.isWindows())
       {
        // The letter list skips b. Missing letters up to g (index 5) are stepped over, and the
        // first missing letter from h onward ends the scan. With drives c, d and e, letters f and
        // g are passed over, h is missing and ends the loop, so k is never tested.
        String letters="acdefghijklmnopqrstuvwxyz";
        boolean found = true;
        for(int i = 0; i < letters.length() && found; i++)
        {
            char c = letters.charAt(i);
            String drive = c + ":";
            // Tests the drive root, for example "d:\" on Windows.
            File test = new File(drive + File.separatorChar);
            if(test.exists())
            {
              textLocate.add("Drive "+ c +" found.");
              // Each drive found is appended to DiskBase with the removable flag the caller
              // passed, and its message line goes into textLocate.
              Windows.DiskBase.addElement(drive);
              Windows.DiskType.addElement(removable);
              counter++;
            }
            else
              if(i > 5)  found = false;
           }
       }
    }

    /**
     * Runs on the search thread and fills textLocate in a fixed order: drives first, then
     * navigator, editor, painter, player, help viewer and pdf reader. Because of this order, each
     * category's row range starts where the previous one ended.
     */
    void startFind()
    {
        // Put default values
        Preferences.configLoad();
        // Each Start begins with an empty list, an emptied drive base and zeroed counters, so rows
        // from an earlier run cannot fall into the new ranges.
        textLocate.removeAll();
        Windows.clearBase();
        counter = 0;
        NNumber = ENumber = PNumber = INumber = HNumber = RNumber = 0;
        labelInfo.setText("Searching, please be patient...");
        // Drive lines come before any category, so they lie outside every category range.
        driveIdent(false);
        
        // Reset so that a category with no match stays null.
        html = edit = player = painter = helper = reader = null;
        setResult("Searching for a navigator...");
        // The row counts taken before and after each find call bound that category's header line
        // and matches.
        NavigatorStart = textLocate.getItemCount();
        boolean nfound = false;
        NNumber = find(Preferences.navigator, Windows.DiskBase);
        // List.getSelectedItem returns null when no row or more than one row is selected. In that
        // case html stays null until select reads the indexes on Accept.
        if(NNumber > 0)
          { html = textLocate.getSelectedItem(); nfound = true; }
        NavigatorEnd = textLocate.getItemCount();
        
        // Search for an editor
        setResult("Searching for an editor...");
        EditorStart = textLocate.getItemCount();
        boolean efound = false;
        ENumber = find(Preferences.editor, Windows.DiskBase);
        if(ENumber > 0)
          { edit = textLocate.getSelectedItem(); efound = true; }
        EditorEnd = textLocate.getItemCount();

        // Seek a painter
        setResult("Searching for a painter...");
        PainterStart = textLocate.getItemCount();
        boolean ifound = false;
        INumber = find(Preferences.painter, Windows.DiskBase);
        if(INumber > 0)
          { painter = textLocate.getSelectedItem(); ifound = true; }
        PainterEnd = textLocate.getItemCount();

        // Seek a cd audio/midi/video player  
        setResult("Searching for a multimedia player...");
        PlayerStart = textLocate.getItemCount();
        boolean pfound = false;
        PNumber = find(Preferences.player, Windows.DiskBase);
        if(PNumber > 0)
          { player = textLocate.getSelectedItem(); pfound = true; }
        PlayerEnd = textLocate.getItemCount();

        // Seek an help file viewer
        setResult("Searching for an help file viewer...");
        HelpStart = textLocate.getItemCount();
        boolean hfound = false;
        HNumber = find(Preferences.helper, Windows.DiskBase);
        if(HNumber > 0)
          { helper = textLocate.getSelectedItem(); hfound = true; }
        HelpEnd = textLocate.getItemCount();

        // Seek a pdf/Gs viewer
        setResult("Searching for a pdf/gs reader...");
        PdfStart = textLocate.getItemCount();
        boolean rfound = false;
        RNumber = find(Preferences.viewer, Windows.DiskBase);
        if(RNumber > 0)
          { reader = textLocate.getSelectedItem(); rfound = true; }
        PdfEnd = textLocate.getItemCount();

        // Final message
        String res="";
        // Builds the message piece by piece; for example, two navigators and one editor give
        // "Browsers Editor found", and no match anywhere gives "Nothing found".
        if(nfound) res = "Browser";
        if(NNumber > 1) res += "s";
        if(efound) res += " Editor";
        if(ENumber > 1) res += "s";
        if(pfound) res += " Player";
        if(PNumber > 1) res += "s";
        if(ifound) res += " Painter";
        if(INumber > 1) res += "s";
        if(hfound) res += " Helper";
        if(HNumber > 1) res += "s";
        if(rfound) res += " Reader";
        if(RNumber > 1) res += "s";
        if(!nfound&&!efound&&!pfound&&!ifound&&!hfound&&!rfound) res = "Nothing";
        setResult(res + " found");
        // Several matches in a category mean the user must pick rows before Accept; otherwise the
        // results can be kept as they are.
        if(NNumber > 1||ENumber > 1||PNumber > 1||HNumber > 1||RNumber > 1)
          labelInfo.setText("Now insert disks, select files with Ctrl key held down and click on  Accept");
        else
          labelInfo.setText("Now insert disks into removable units and click on  Accept  to keep these settings");

        // Now it is necessary to create the MemBase to speed up
        Windows.makeMemoryBase();
        Tool.beep(); Tool.beep(); Tool.beep();
        // For example, 1 navigator and 2 editors give 3.
        result = NNumber + ENumber;
    }

    /**
     * Searches each drive for the names in vectorToLocate and returns the match count, adding a
     * header line and the matches to textLocate. With firstOnly set it returns the count of the
     * first drive that has any match; otherwise it adds up the counts over all drives.
     */
    int find(VectorString vectorToLocate, VectorString drives)
    {
        if(vectorToLocate.size() == 0) return 0;
        String [] textToLocate = vectorToLocate.toArray();
        // The first search always uses this base ("c:" on Windows), even when drives does not
        // contain it.
        String basepath = "/";
        if(OS.isWindows()) basepath = "c:";
        int foundTotal = 0;
        int index = 0;
        textLocate.add("Searching for " + vectorToLocate.toString());
        // Trace with drives [d:, e:]: c: is searched first, differs from d:, so index stays 0 and
        // basepath becomes d:. After d:, index moves to 1 and basepath to e:; after e:, index is 2
        // and the loop ends. An empty drives list skips the loop, adding only the header line and
        // returning 0.
        while(index < drives.size())
        {
            LocateEngine fre = new LocateEngine(basepath, textToLocate, textLocate, false);
            fre.setLabel(labelInfo);
            fre.setOccur(0);
            // With firstOnly cleared, the engine is asked to go on past the first match.
            fre.MultipleSearch = !firstOnly;
            fre.selectFlag = true;
            fre.FindIt();
            int foundNum = fre.getOccur();
            if (foundNum > 0){
                if (firstOnly) return foundNum;
                foundTotal += foundNum;
            }
            // index advances only when the base just searched is the current drive, so a starting
            // base outside the list is searched once before the list itself.
            if (basepath.equalsIgnoreCase(drives.elementAt(index))) index++;
            if (index < drives.size()) basepath = drives.elementAt(index);
        }
        return foundTotal;
    }

  /*
   * This function select the progs found in each category
   */
  void select()
  {
      // With an empty list there is nothing to map, and the values set by startFind stay as they
      // are.
      if(textLocate.getItemCount() < 1) return;
      int idx[] = textLocate.getSelectedIndexes();
      for(int i = 0; i < idx.length; i++)
      {
        int num = idx[i];
        String name = textLocate.getItem(num);
        if(name == null) continue;
        // The ranges are consecutive, so a row belongs to at most one category; when several rows
        // of one category are selected, the last one in idx wins.
        if(num < NavigatorEnd && num >= NavigatorStart) html = name;
        if(num < EditorEnd && num >= EditorStart) edit = name;
        if(num < PainterEnd && num >= PainterStart) painter = name;
        if(num < PlayerEnd && num >= PlayerStart) player = name;
        if(num < HelpEnd && num >= HelpStart) helper = name;
        if(num < PdfEnd && num >= PdfStart) reader = name;
      }
 }
 
  /*
   * This function fill the preference variables with the selected values
   */
  
  public void acceptThem()
  {
     // select runs first so that the user's picks replace the values taken during the search.
     select();
     // Null entries leave the existing preference untouched.
     if(html != null) Preferences.htmName = html;
     if(edit != null) Preferences.edName = edit;
     if(player != null) Preferences.playPath = player;
     if(painter != null) Preferences.paintPath = painter;
     if(helper != null) Preferences.helpPath = helper;
     if(reader != null) Preferences.pdfPath = reader;
     // Add removable base
     driveIdent(true);
  } 
  
 }
