/*
 * Lets the user type a file or directory name, searches for it on a background thread and hands
 * the chosen match back through dirfound and filefound. Start creates an SWThread whose run calls
 * Find_Action, which gives the name and the result list to a LocateEngine. That engine reports
 * events to the same SymAction listener as the buttons, and an event from it selects the first row
 * and enables Accept. Accept splits the selected row into directory and file and hides the dialog.
 * Cancel either stops a running search or closes the dialog.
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
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Panel for searching dialog
 */
public class SetupFind extends DDialog {

    /**
     * Single-selection list, so Accept always reads exactly one chosen row; Find_Action empties it
     * before each search.
     */
    List textLocate;
    /**
     * Engine of the latest search, null until Start is pressed; SymAction compares event sources
     * with it to recognise a success.
     */
    LocateEngine fre = null;
    SymAction lSymAction = new SymAction();
    /**
     * Set true at the end of Find_Action; Cancel uses it to choose between showing "Stopped" and
     * closing the dialog.
     */
    boolean achieved = false;

    public String progType = "file";
    public String dirfound = null;
    public String filefound = null;
    public static final int CANCEL = 0;
    public static final int GO = 1;
    public static final int OPEN = 2;
    /**
     * Starts as CANCEL; Find_Action overwrites it with the match count, and a success event from
     * the engine sets it to GO.
     */
    public int result = CANCEL;

    Color background;
    /**
     * Drive prefix searched when the typed name contains no colon.
     */
    String CurDrive = "c:";
    DBPanel  panelControl;
    TextField inputFilename;
    Button buttonStart, buttonCancel, buttonAccept;
    Label labelResult, labelInfo;
    Panel panelText;
    SWThread searchThread = null;

    public SetupFind(Frame parent)
    {
        super(parent);
        background = parent.getBackground();
        setBackground(background);
        setLayout(new BorderLayout(0, 0));
        setVisible(false);
        setBounds(getInsets().left + 160, getInsets().top + 160,
                  getInsets().left + getInsets().right  + 556,
                  getInsets().top  + getInsets().bottom + 360);
        {
            panelControl = new DBPanel(Bevel.RAISED);
            // Null layout, so every child below is placed only by the absolute bounds it is given.
            panelControl.setLayout(null);
            panelControl.setBounds(getInsets().left, getInsets().top, 556, 120);
            panelControl.setBackground(getBackground());
            panelControl.setFont(new Font("Dialog", Font.PLAIN, 14));
            add(BorderLayout.NORTH, panelControl);
            {
                buttonStart = new Button("Start");
                buttonStart.setBounds(16, 8, 94, 32);
                buttonStart.setBackground(background);
                panelControl.add(buttonStart);
                buttonAccept = new Button("Accept");
                buttonAccept.setBounds(128, 8, 94, 32);
                buttonAccept.setBackground(background);
                panelControl.add(buttonAccept);
                buttonCancel = new Button("Cancel");
                buttonCancel.setBounds(446, 8, 94, 32);
                buttonCancel.setBackground(background);
                panelControl.add(buttonCancel);
            }
            labelInfo = new Label("Type the " + progType + " name and click on  Start");
            labelInfo.setBounds(8, 56, 480, 16);
            panelControl.add(labelInfo);
            inputFilename = new TextField();
            inputFilename.setBounds(8, 82, 300, 24);
            panelControl.add(inputFilename);
            labelResult = new Label();
            labelResult.setBounds(340, 82, 180, 25);
            labelResult.setBackground(Color.black);
            labelResult.setForeground(Color.green);
            labelResult.setAlignment(Label.CENTER);
            panelControl.add(labelResult);
        }
        {
            panelText = new Panel();
            panelText.setLayout(new GridLayout(1, 0, 0, 0));
            panelText.setBounds(getInsets().left, getInsets().top + 10, 556, 292);
            add(BorderLayout.CENTER, panelText);
            {
                textLocate = new List();
                textLocate.setBackground(background.brighter());
                textLocate.setForeground(Color.black);
                textLocate.setFont(new Font("Courier", Font.PLAIN, 14));
                textLocate.setMultipleMode(false);
                panelText.add(textLocate);
            }
        }
        setTitle(" Locate a file or directory");
        // Accept stays disabled until the engine reports a success.
        buttonAccept.setEnabled(false);
        buttonStart.addActionListener(lSymAction);
        buttonCancel.addActionListener(lSymAction);
        buttonAccept.addActionListener(lSymAction);
    }

    public SetupFind(Frame parent, String type, String defname)
    {
        // Delegates first so that every widget exists before the label text and default name are
        // changed.
        this(parent);
        progType = type;
        labelInfo.setText("Type the " + progType + " name and click on  Start");
        inputFilename.setText(defname);
    }

    public void setTextStyle(Style s)
    {
    	textLocate.setFont(s.font);
    	textLocate.setBackground(s.background);
        textLocate.setForeground(s.foreground);
    }


    class SWThread extends Thread implements Runnable
    {
        /**
         * Runs the whole search on this thread, so the event thread stays free to handle Cancel.
         */
        public void run() {			Find_Action();			}
    }

    class SymAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if (object == buttonCancel)
            {
                // If the search has not finished, the dialog stays open showing "Stopped"; if it
                // has, control falls through and the dialog closes.
                if (searchThread != null)
                {
                    searchThread.interrupt();
                    searchThread = null;
                    if (!achieved)
                    {
                        setResult("Stopped");
                        return;
                    }
                }
                setVisible(false);
                return;
            }
            if (object == buttonStart) {
                // A new thread is made for each Start because a Thread can be started only once.
                searchThread = new SWThread();
                setThread(searchThread);
                searchThread.start();
            }
            else if (object == buttonAccept)
                Accept();
            else
                if (object == fre)
                {
                // Search success
                textLocate.select(0);
                // Marks success for the caller, and Accept now acts on the row just selected.
                result = GO;
                buttonAccept.setEnabled(true);
            }
        }
    }

    final void setCurDrive(String drive)
    {
        CurDrive = drive;
    }

    final void setInput(String previous)
    {
        inputFilename.setText(previous);
    }

    final void setResult(String str)
    {
        labelResult.setText(str);
    }
    public String getInput()
    {
        return inputFilename.getText();
    }

    void Find_Action()
    { // find the word
        String textToLocate = inputFilename.getText().trim();
        String basepath = CurDrive;
        // A blank name ends the search at once, without changing the list, the labels or achieved.
        if (textToLocate.length() == 0) return;

        // For example, " d:readme.txt " trims to "d:readme.txt"; the colon at index 1 gives
        // basepath "d:" and name "readme.txt". Without a colon the field becomes "c:readme.txt",
        // using CurDrive.
        int dskdelim = textToLocate.indexOf(":");
        if (dskdelim != -1)
        {
            int l = textToLocate.length();
            basepath = textToLocate.substring(0, dskdelim + 1);
            textToLocate = textToLocate.substring(dskdelim + 1, l);
        }
        // Writes the normalised input back so the field shows the drive actually searched.
        inputFilename.setText(basepath + textToLocate);
        fre = new LocateEngine(basepath, textToLocate, textLocate, false);
        // Registered before FindIt so that success events reach SymAction.
        fre.addActionListener(lSymAction);
        textLocate.removeAll();
        setResult("Searching...");
        fre.setOccur(0);
        fre.FindIt();
        Tool.beep();
        // After a search, result holds the match count (for example 3), not one of the three
        // constants.
        result = fre.getOccur();
        // With one match the user only confirms; with several, a row must be picked first.
        if (result > 0)
        {
            setResult("Found " + result);
            if (result > 1)
                labelInfo.setText("Select a " + progType + " and click on  Accept");
            else
                labelInfo.setText("Click on  Accept  or  Cancel");
        }
        else
            setResult("No found");
        achieved = true;
        Tool.beep();
    }

    void Accept()
    {
        // Stops any search that is still running before the selection is read.
        if (searchThread != null)
        {
            searchThread.interrupt();
            searchThread = null;
        }
        String name = textLocate.getSelectedItem();
        // With nothing selected, Accept does nothing and the dialog stays open.
        if (name == null) return;
        // Stores the parts returned by Path.splitPath and Path.splitFile for the caller to read
        // after the dialog closes.
        dirfound = Path.splitPath(name);
        filefound = Path.splitFile(name);
        setVisible(false);
    }
}
