/*
 * A dialog that runs a directory-tree comparison and shows its progress. The caller fills source,
 * target and theList, and Start calls go. go makes this dialog the static DirTools.cd and passes
 * those fields to DirTools.treeComp. The DirTools.Report methods at the end show counts in four
 * green-on-black labels and append result lines to the text area. The returned summary goes into
 * result and into statusBar when one is set. Close, Escape and the window's close box all end in
 * exiting.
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
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

public class DialogCompare extends DDialog implements ActionListener, DirTools.Report {
    Panel panelControl;
    Button buttonStart, buttonCancel;
    public Label labelComp;
    Label labT, labG, labS, labB, labTotal, labGood, labSkip, labBad;
    Label labSource;
    public Label labTarget;
    TextArea textArea1;
    /**
     * Passed to treeComp as is, together with source and target; nothing in this class assigns any
     * of the three.
     */
    public String[] theList;
    public String source, target, result; 
    Frame parent;
    public DMessageBar statusBar;
    static boolean alreadyFlag = false;

    public DialogCompare(Frame parent, boolean modal) {
        super(parent, modal);  
        this.parent = parent;        
        panel.setLayout(new BorderLayout(0, 0));
        setVisible(false);
        setSize(getInsets().left + getInsets().right + 533, getInsets().top + getInsets().bottom + 381);
        panelControl = new Panel();
        panelControl.setLayout(null);
        // Fixed bounds in a null layout; this panel takes the North of the main panel, and the
        // text area fills the Center below it.
        panelControl.setBounds(getInsets().left + 0, getInsets().top + 0, 533, 152);
        panel.add("North", panelControl);
        
        buttonStart = new Button();
        buttonStart.setLabel(" Start ");
        buttonStart.setBounds(372, 80, 144, 26);
        buttonStart.addActionListener(this);
        panelControl.add(buttonStart);
        buttonCancel = new Button();
        buttonCancel.setLabel(" Close ");
        buttonCancel.setBounds(372, 112, 144, 26);
        buttonCancel.addActionListener(this);
        panelControl.add(buttonCancel);
       
        labelComp = new Label("Analyzing...Wait");        
        labelComp.setBounds(16, 12, 108, 24);
        panelControl.add(labelComp);
        
        // source and target are still null while the constructor runs, so the path labels get
        // their text later from setSource and setTarget.
        labSource = new Label(source); labSource.setBounds(16, 36, 500, 20);
        panelControl.add(labSource);
        labTarget = new Label(target); labTarget.setBounds(16, 60, 500, 20);
        panelControl.add(labTarget);
        
        labT = new Label("Files total"); labT.setAlignment(Label.CENTER);
        labT.setBounds(20, 92, 80, 20);
        panelControl.add(labT);
        
        labG = new Label("Good"); labG.setAlignment(Label.CENTER);
        labG.setBounds(100, 92, 80, 20);
        panelControl.add(labG);

        labS = new Label("Skipped"); labS.setAlignment(Label.CENTER);
        labS.setBounds(180, 92, 80, 20);
        panelControl.add(labS);

        labB = new Label("Bad"); labB.setAlignment(Label.CENTER);
        labB.setBounds(260, 92, 80, 20);
        panelControl.add(labB);
  
        // Each counter label sits under its header, 4 pixels narrower and right-aligned.
        labTotal = new Label("");  labTotal.setBounds(20, 114, 76, 20);
        labTotal.setBackground(Color.black);
 	    labTotal.setForeground(Color.green);
        labTotal.setAlignment(Label.RIGHT);
        panelControl.add(labTotal);
        
        labGood = new Label(""); labGood.setBackground(Color.black);
 	    labGood.setForeground(Color.green);
        labGood.setAlignment(Label.RIGHT);
        labGood.setBounds(100, 114, 76, 20);
        panelControl.add(labGood);
        
        labSkip = new Label(""); labSkip.setBounds(180, 114, 76, 20);
        labSkip.setBackground(Color.black);
 	    labSkip.setForeground(Color.green);
        labSkip.setAlignment(Label.RIGHT);
        panelControl.add(labSkip);

        labBad = new Label(""); labBad.setBounds(260, 114, 76, 20);
        labBad.setBackground(Color.black);
 	    labBad.setForeground(Color.green);
        labBad.setAlignment(Label.RIGHT);
        panelControl.add(labBad);
        
        textArea1 = new TextArea();
        textArea1.setBounds(getInsets().left + 0, getInsets().top + 152, 533, 229);
        panel.add("Center", textArea1);
        setTitle(" Files Compare");
    }  
    
    public DialogCompare(Frame parent, String title, boolean modal) {
        this(parent, modal);
        setTitle(title);
    } 
   
 	public void go() {
 		// DirTools.cd is a static field, so DirTools has one current report target, and the last
 		// dialog to start replaces any earlier one.
 		DirTools.cd = this;
 		labelComp.setText("Comparing...");
 		// treeComp runs on the calling thread between the two cursor changes; from the Start
 		// button that is the AWT event thread, so other events wait until the comparison returns.
 		panelControl.setCursor(new Cursor(Cursor.WAIT_CURSOR));
 		result = DirTools.treeComp(parent, source, target, theList);
  		panelControl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));  		
 		if(statusBar != null) statusBar.setText( " " +  result);
	}
 	
 	public void exiting() {
 		setVisible(false);
 		dispose();
 	}
    
    public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();
        if(object == buttonCancel) exiting();       
        else if(object == buttonStart) go();         
    }
    
    /**
     * Key presses with Ctrl or Alt held are ignored; Escape sets the inherited choice flag to
     * false before closing.
     */
    public void keyPressed(KeyEvent event) {        
        if(event.isControlDown() || event.isAltDown()) return;
        int keyCode = event.getKeyCode();
        if(keyCode == KeyEvent.VK_ESCAPE) {	            
            choice = false;
            exiting();
        }      	      
    }

   
    /**
     * If an inherited worker thread is still running, it is interrupted and the reference is
     * dropped before the dialog closes.
     */
    public void windowClosing(WindowEvent event) {
        if(thread != null) {
            if(thread.isAlive()) thread.interrupt();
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
    
    public void setTotal(int total) {
    	labTotal.setText( Integer.toString(total));
    }

    public void setGood(int good) {
    	labGood.setText( Integer.toString(good));
    }

    public void setSkip(int skip) {
    	labSkip.setText( Integer.toString(skip));
    }

    public void setBad(int bad) {
    	labBad.setText( Integer.toString(bad));
    }

    /**
     * Each result goes on its own line; this class never clears the text area, so a second Start
     * adds its lines below the first run's.
     */
    public void setResult(String s) {
    	textArea1.append(s + "\n");
    }

    /** A comparison copies nothing. */
    public boolean add(File src, String destination) {
    	return false;
    }

    public boolean replace(File src, String destination) {
    	return false;
    }
    
    
} // DialogCompare
