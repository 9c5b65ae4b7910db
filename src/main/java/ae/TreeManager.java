/*
 * Shows a toolbar with three buttons above a directory tree and passes the user's choices on to
 * outside listeners. Source and Target presses, a double-click on the tree, and an "enter" action
 * from the tree become "src" or "dst" action events. Rebuild clears and reloads the tree. The tree
 * is filled lazily, once through init() or when the panel is shown with an empty tree. Status text
 * goes to the optional message bar.
 */
package ae;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class TreeManager extends Panel implements ActionListener, ComponentListener, MouseListener{
	
	
 DMessageBar statusbar;
 Frame frame;
 DToolBar toolbar;
 TreeDir treeDir; // Dir tree
 DButton buttonMakeSrc;
 DButton buttonMakeDst;
 DButton buttonBuild;

 /**
  * The panel starts hidden and the tree starts empty; it is filled by init() or when the panel is
  * shown.
  */
 public TreeManager (Frame f, DMessageBar dmb){
 	frame = f;
 	statusbar = dmb;
 	this.setLayout(new BorderLayout());
 	this.setVisible(false);
 	toolbar = new DToolBar();
 	this.add(toolbar, BorderLayout.NORTH);
 	treeDir= new TreeDir();
 	treeDir.addActionListener(this);
 	treeDir.addMouseListener(this);
 	this.add(treeDir,BorderLayout.CENTER);
 	buttonMakeSrc= new DButton(Icons.Open, "Source");
 	buttonMakeSrc.setSize(84, 24);
 	buttonMakeSrc.setTip ("Display selected dir in source window");
 	buttonMakeSrc.addActionListener(this);
 	toolbar.add(buttonMakeSrc);
 	buttonMakeDst= new DButton(Icons.Open, "Target");
 	buttonMakeDst.setSize(84, 24);
 	buttonMakeDst.setTip ("Use the selected dir as target");
 	buttonMakeDst.addActionListener(this);
 	toolbar.add(buttonMakeDst);
 	buttonBuild= new DButton(Icons.Cancel, "Rebuild");
 	buttonBuild.setSize(84, 24);
 	buttonBuild.setTip ("Reload the tree of dirs");
 	buttonBuild.addActionListener(this);  
 	toolbar.add(buttonBuild);
 	treeDir.setStyle(Preferences.TreeStyle);

 }
 
 /**
  * Lets init() fill the tree only once; rebuild() neither checks nor changes it.
  */
 boolean started = false;
 
 public void init() {
    if (started) return;
    started = true;
    treeDir.init();
 }// of init()
 public void setStyle(Style s){
 	treeDir.setStyle(s);
 }
 public void message(String message) {
  dispTip(message);
 }
  public void dispTip (String message) {
  // Messages are dropped when no status bar was given.
  if (statusbar != null) statusbar.setText(" " + message);
 }// of dispTip
 public String getSelected(){
 return treeDir.getSelectedPath();
 }
 public void rebuild () {
        dispTip("Rebuilding the tree");
        treeDir.clear();
        treeDir.init();
        treeDir.repaint();
        treeDir.requestFocus();
 }// of rebuild()
 
 public void mousePressed(MouseEvent event) {
 
 }
 
 public void mouseReleased(MouseEvent event) {
 
 }
 
 public void mouseEntered(MouseEvent event) {
 }
 public void mouseExited(MouseEvent event) {
 
 }
 /**
  * Fires only on a click count of exactly two, so a triple click sends nothing; this listener is
  * registered on the tree.
  */
 public void mouseClicked(MouseEvent event) {
  int click = event.getClickCount();
  if (click==2) sendAction("src");
 
  }// of mouseClicked()
   /**
    * Dispatches by comparing the event source with each button and the tree by identity. The
    * tree's "enter" command matches in any letter case.
    */
   public void actionPerformed(ActionEvent event) {
  Object object = event.getSource();
  if (object == buttonMakeSrc) {
    sendAction("src");
  } else if (object == buttonMakeDst) {
    sendAction("dst");
  }else if (object == buttonBuild)
  	rebuild();
  else if (object == treeDir) {
   
   String command = event.getActionCommand();
    if (command.equalsIgnoreCase("enter"))
     sendAction("src");
   
  }
 }// of actionPerformed()
 /**
  * Chains listeners with AWTEventMulticaster, so each added listener receives every action; with
  * none added, sendAction does nothing.
  */
 transient ActionListener actionListener;
 public void addActionListener(ActionListener l) { 
   actionListener = AWTEventMulticaster.add(actionListener, l);
 }// of addActionListener()
 public void sendAction(String command) {
  if (actionListener != null) {
   actionListener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED, command));
  }
 }// of sendAction()
 /**
  * Fills the tree if it has no views yet, whatever the started flag says.
  */
 public void componentShown(ComponentEvent e) {
  if(treeDir.getViewCount()<1)
   treeDir.init();
  requestFocus();
 }// of componentShown()
 public void componentHidden(ComponentEvent e) {}
 public void componentMoved(ComponentEvent e) {}
 public void componentResized(ComponentEvent e) {}
 
}
