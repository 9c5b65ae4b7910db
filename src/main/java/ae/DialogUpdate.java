/*
 * Drives an update of a target directory tree from a source tree and shows its progress. The
 * caller fills source, target, theList and optionally statusBar. The Update button then runs go,
 * which hands them to DirTools.treeComp, and that walk calls add and replace on this dialog. add
 * and replace consult four flags kept in step with the checkboxes, may ask the user through a
 * modal DialogYN, copy through one shared FileCopy and keep running totals. The counter setters
 * and setResult write into the labels and the log, and the string treeComp returns ends up in the
 * status bar.
 */
package ae;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

/**
 * Dialog that updates the target with the tagged entries: DirTools.treeComp walks the source and
 * target trees and calls add and replace here, and the dialog shows the counters and a log of
 * results. The caller sets source, target and theList before Update is pressed.
 */
public class DialogUpdate extends DDialog implements ActionListener,ItemListener,DirTools.Report {

    /**
     * Top strip with absolute positioning (null layout): every control on it is placed by explicit
     * pixel bounds in the constructor.
     */
    Panel panelControl;
    Button buttonStart;
    Button buttonCancel;
    public Label labelComp;
    DCheckbox checkAdd;
    DCheckbox checkReplace;
    DCheckbox checkAddPrompt;
    DCheckbox checkReplacePrompt;
    DLabel labT;
    DLabel labG;
    DLabel labS;
    DLabel labA;
    DLabel labR;
    Label labTotal;
    Label labGood;
    Label labSkip;
    Label labAdded;
    Label labReplaced;
    Label labSource;
    public Label labTarget;
    TextArea textArea1;
    /**
     * Handed as-is to DirTools.treeComp together with source and target.
     */
    public String[] theList;
    public String source;
    public String target;
    /**
     * Holds whatever treeComp returned on the last run; go copies it, with a leading space, into
     * statusBar.
     */
    public String result;
    Frame parent;
    /**
     * Optional; go only writes to it when it is not null.
     */
    public DMessageBar statusBar;

    /**
     * Copies of the four checkbox states, read by add and replace on every call instead of
     * querying the boxes.
     */
    boolean addFlag;
    boolean addPrompt;
    boolean replaceFlag;
    boolean replacePrompt;
    static boolean alreadyFlag=false;
    /**
     * One FileCopy built with the parent frame in the constructor and reused for every add and
     * replace.
     */
    FileCopy filecopy;
    /**
     * Running totals of files copied; nothing here resets them, so a second Update in the same
     * dialog continues from the previous counts.
     */
    int added = 0;
    int replaced = 0;


    public DialogUpdate(Frame parent,boolean modal) {
        super(parent,modal);
        this.parent = parent;
        panel.setLayout(new BorderLayout(0,0));
        setVisible(false);
        // Sized to a 533 by 381 pixel content area plus the window insets; the control strip
        // claims 172 of those pixels and the log the rest.
        setSize(getInsets().left+getInsets().right+533,getInsets().top+getInsets().bottom+381);

        panelControl = new Panel();
        panelControl.setLayout(null);
        panelControl.setBounds(getInsets().left+0,getInsets().top+0,533,172);
        panel.add("North",panelControl);

        buttonStart = new Button();
        buttonStart.setLabel(" Update ");
        buttonStart.setBounds(16,10,112,26);
        buttonStart.addActionListener(this);
        panelControl.add(buttonStart);

        buttonCancel = new Button();
        buttonCancel.setLabel(" Close ");
        buttonCancel.setBounds(16,40,112,26);
        buttonCancel.addActionListener(this);
        panelControl.add(buttonCancel);

         // Line 0
        labelComp = new Label("Analyzing...Wait");
        labelComp.setBounds(212,8,250,22);
        panelControl.add(labelComp);

         // Line 1
        checkAdd = new DCheckbox("Add new files",true);
        checkAdd.setBounds(212,32,132,22);
        checkAdd.addItemListener(this);
        panelControl.add(checkAdd);

        checkAddPrompt = new DCheckbox("Prompt to add",false);
        checkAddPrompt.setBounds(360,32,132,22);
        checkAddPrompt.addItemListener(this);
        panelControl.add(checkAddPrompt);

         // Line 2
        checkReplace = new DCheckbox("Replace existing",true);
        checkReplace.setBounds(212,50,132,22);
        checkReplace.addItemListener(this);
        panelControl.add(checkReplace);

        checkReplacePrompt = new DCheckbox("Prompt to replace",false);
        checkReplacePrompt.setBounds(360,50,132,22);
        checkReplacePrompt.addItemListener(this);
        panelControl.add(checkReplacePrompt);

         // Line 3
        labSource = new Label(source);
        labSource.setBounds(16,74,500,20);
        panelControl.add(labSource);

         // Line 4
        labTarget = new Label(target);
        labTarget.setBounds(16,96,500,20);
        panelControl.add(labTarget);

         // Line 5
        Color tcol = new Color(100,100,100);
        labT = new DLabel("Files total",Label.RIGHT);
        labT.setAlignment(Label.CENTER);
        labT.setBounds(20,122,77,20);
        labT.setTextColor(tcol);
        panelControl.add(labT);

        labG = new DLabel("Same",Label.RIGHT);
        labG.setAlignment(Label.CENTER);
        labG.setBounds(100,122,77,20);
        labG.setTextColor(tcol);
        panelControl.add(labG);

        labS = new DLabel("Skipped",Label.RIGHT);
        labS.setAlignment(Label.CENTER);
        labS.setBounds(180,122,77,20);
        labS.setTextColor(tcol);
        panelControl.add(labS);

        labA = new DLabel("Added",Label.RIGHT);
        labA.setAlignment(Label.CENTER);
        labA.setBounds(260,122,77,20);
        labA.setTextColor(tcol);
        panelControl.add(labA);

        labR = new DLabel("Replaced",Label.RIGHT);
        labR.setAlignment(Label.CENTER);
        labR.setBounds(340,122,77,20);
        labR.setTextColor(tcol);
        panelControl.add(labR);

        labTotal = new Label("");
        labTotal.setBounds(20,144,76,20);
        labTotal.setBackground(Color.black);
        labTotal.setForeground(Color.green);
        labTotal.setAlignment(Label.RIGHT);
        panelControl.add(labTotal);

        labGood = new Label("");
        labGood.setBackground(Color.black);
        labGood.setForeground(Color.green);
        labGood.setAlignment(Label.RIGHT);
        labGood.setBounds(100,144,76,20);
        panelControl.add(labGood);

        labSkip = new Label("");
        labSkip.setBounds(180,144,76,20);
        labSkip.setBackground(Color.black);
        labSkip.setForeground(Color.green);
        labSkip.setAlignment(Label.RIGHT);
        panelControl.add(labSkip);

        labAdded = new Label("");
        labAdded.setBounds(260,144,76,20);
        labAdded.setBackground(Color.black);
        labAdded.setForeground(Color.green);
        labAdded.setAlignment(Label.RIGHT);
        panelControl.add(labAdded);

        labReplaced = new Label("");
        labReplaced.setBounds(340,144,76,20);
        labReplaced.setBackground(Color.black);
        labReplaced.setForeground(Color.green);
        labReplaced.setAlignment(Label.RIGHT);
        panelControl.add(labReplaced);

        textArea1 = new TextArea();
        // BorderLayout overrides these bounds and gives the log the Center area.
        textArea1.setBounds(getInsets().left+0,getInsets().top+152,533,229);
        panel.add("Center",textArea1);

        setTitle(" Update tagged directories and files");

        // With the initial box states, new files are added and changed files replaced without
        // asking.
        addFlag = checkAdd.getState();
        addPrompt = checkAddPrompt.getState();
        replaceFlag = checkReplace.getState();
        replacePrompt = checkReplacePrompt.getState();
        filecopy = new FileCopy(parent);
    }

    /**
     * Same dialog, with a caller-supplied title in place of the default one.
     */
    public DialogUpdate(Frame parent,String title, boolean modal) {
        this(parent,modal);
        setTitle(title);
    }

    /**
     * Runs synchronously on the calling thread, which is the event thread when Update is pressed,
     * so the dialog does not respond until treeComp returns. The dialog is registered with
     * DirTools before the walk starts, which then calls add and replace.
     */
    public void go() {
        DirTools.setDialog(this);
        labelComp.setText("Comparing...");
        // The wait cursor is set only on the control strip and is put back once treeComp returns.
        panelControl.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        result = DirTools.treeComp(parent,source,target,theList);
        panelControl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        if (statusBar!=null) {
            statusBar.setText(" "+result);
        }
    }

    /**
     * Shared close path for the Close button, Escape and the window close box: hides first, then
     * releases the window with dispose.
     */
    public void exiting() {
        setVisible(false);
        dispose();
    }

    /**
     * Only the two buttons are listened to here; any other source is ignored.
     */
    public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();
        if (object == buttonCancel) {
            exiting();
        } else if (object == buttonStart) {
            go();
        }
    }

    /**
     * Keys with Control or Alt held are left alone; plain Escape clears the inherited choice flag
     * and closes the dialog, and other keys do nothing.
     */
    @Override
    public void keyPressed(KeyEvent event) {
        if (event.isControlDown() || event.isAltDown()) {
            return;
        }
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            choice=false;
            exiting();
            return;
        }
    }

    /**
     * An inherited worker thread that is still running is interrupted and dropped before the
     * dialog closes.
     */
    @Override
    public void windowClosing(WindowEvent e){
        if (thread!=null) {
            if (thread.isAlive()) thread.interrupt();
            thread = null;
        }
        exiting();
    }

    public void setSource(String s) {
        labSource.setText(s);
    }

    public void setTarget(String s) {
        labTarget.setText(s);
    }

     public void setTotal(int i) {
        labTotal.setText(Integer.toString(i));
    }
    public void setGood(int i) {
        labGood.setText(Integer.toString(i));
    }
     public void setSkip(int i) {
       labSkip.setText(Integer.toString(i));
   }
    public void setAdded(int i) {
       labAdded.setText(Integer.toString(i));
   }
    public void setReplaced(int i) {
       labReplaced.setText(Integer.toString(i));
   }
   /**
    * Each message becomes one line of the log; copy also routes IOException messages here.
    */
   public void setResult(String s) {
        textArea1.append(s+"\n");
    }

   /** The update shows no count of bad files: those left different are in the log. */
   public void setBad(int i) {
   }

   /**
    * A source entry missing in the target is copied there when Add is ticked and, with its prompt
    * ticked, the user agrees. Added counts the files copied.
    */
   public boolean add(File src, String destination) {
       // The short-circuit means the question is asked only when Add and its prompt are both
       // ticked. Example: Add on, prompt on, user answers No, so confirm returns false and the
       // entry is left out with the counter unchanged.
       if (!addFlag || (addPrompt && !confirm("Add " + src.getName() + " into " + destination + "?"))) {
           return false;
       }
       // A failed copy adds 0 and leaves its message in the log, yet the call still returns true.
       added += copy(src, destination);
       setAdded(added);
       return true;
   }

   /**
    * A target file that differs is replaced by the source file when Replace is ticked and, with
    * its prompt ticked, the user agrees.
    */
   public boolean replace(File src, String destination) {
       // Same gating as add: with Replace unticked the target file stays as it is and no question
       // is asked.
       if (!replaceFlag || (replacePrompt && !confirm("Replace " + src.getName() + " in " + destination + "?"))) {
           return false;
       }
       replaced += copy(src, destination);
       setReplaced(replaced);
       return true;
   }

   /**
    * DialogYN is modal, so setVisible blocks until a button or key hides it; its choice starts at
    * No, so a dialog hidden without an answer counts as a refusal.
    */
   boolean confirm(String question) {
       DialogYN ask = new DialogYN(parent, question);
       ask.setVisible(true);
       return ask.choice;
   }

   /**
    * The question has been answered here, so FileCopy is told not to ask again. Returns the
    * number of files copied.
    */
   int copy(File src, String destination) {
       // The flag is static, so it stays set for every later use of FileCopy in the program.
       FileCopy.always = true;
       try {
           // The destination string becomes a File, and the return value is the count FileCopy
           // reports.
           return filecopy.copy(src, new File(destination));
       } catch (IOException e) {
           setResult(e.getMessage());
           return 0;
       }
   }

   /**
    * A flag follows its checkbox; the constructor starts each from its box.
    */
   public void itemStateChanged(ItemEvent event) {
       Object object = event.getSource();
       if (object == checkAdd) {
           addFlag = checkAdd.getState();
       }else if (object == checkReplace) {
           replaceFlag = checkReplace.getState();
       }else if (object == checkAddPrompt) {
           addPrompt = checkAddPrompt.getState();
       }else if (object == checkReplacePrompt) {
           replacePrompt = checkReplacePrompt.getState();
       }
   }
   
 }
