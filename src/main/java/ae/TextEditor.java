package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 Manage a TextEditor. Allows to load, insert and save texts,
 search and replace, and manage Styles of the text.
 TextEditor uses a TextArea. */
public class TextEditor extends Panel implements KeyListener,
                        ActionListener
  {
  /** CANCEL, YES, NO are what saveBefore() returns: stop, saved, or
  go on without saving. */
  final int CANCEL = 0;
  final int YES = 1;
  final int NO = 2;

  // Names
  /** current path used by TextEditor. */
  public String TextPath = null;
  /** current selected file in Selection. */
  public String TextName = null;
  /** current selected dir; can change if a save is on the way. */
  public String TextDir = null;
  /** sources of the menu, used to update by AlternativeEvents. */
  public String UpdateDir = null;
  /** current selected dir for the registration of searches... */
  public String m_dirName;
  /** name of file. */
  public String m_fileName;
  /** name of path. */
  public String m_pathName;
  FindReplace m_findReplace;

  TextArea area;
  TextModel textModel;
  /** message about the current comment in the TextEditor. */
  public String TextMessage = "";
  /** name of the non editable texts, + forbids many
  operation in save. */
  public static final String NoName = "+Editor";
  /** true if the current text is editable. */
  public boolean Editable = true;
  /** set by events to allow cut... */
  public boolean Edited = false;
  /** word wrap preference. */
  boolean wraparound;
  Frame frame = null;

  /** Constructs a new TextEditor with default style. */
  public TextEditor(Frame f)
    {
    super();

    // A one-cell GridLayout makes the text area fill the whole panel.
    setLayout( new GridLayout() );
    frame = f;
    wraparound = Preferences.wordWrap;
    int mode;
    if (wraparound)
       mode = TextArea.SCROLLBARS_VERTICAL_ONLY;
    else
       mode= TextArea.SCROLLBARS_BOTH;

    area = new TextArea("",80,
                          16384,
                          mode);

    area.addKeyListener(this);
    add(area);
    textModel = new TextModel(area);
    m_findReplace = new FindReplace( area, textModel );

    // NoName marks an unnamed text, so save() routes it to saveAs().
    TextName = NoName;
    }

  /** Change the font of the text. The panel keeps its own: a change of it sends the X11 text
      peer into endless revalidation. */
  public void setFont(Font f) {
      area.setFont(f);
      }
  /** Change the background of the TextEditor. */
  public void setBackground(Color c) {
      super.setBackground(c);
      area.setBackground(c);
      }
  /** Change the foreground of the TextEditor. */
   public void setForeground(Color c) {
      super.setForeground(c);
      area.setForeground(c);
      }
  /** Change the style of the TextEditor. */
  public void setStyle(Style s)
    {
    setBackground(s.background);
    setForeground(s.foreground);
    setFont(s.font);
    }
  /** Makes the text read-only when state is true, editable otherwise. */
  public void setReadOnly(boolean state)
      {
      // Editable also gates Alt-I and the Ctrl editing shortcuts in keyPressed.
      Editable = !state;
      area.setEditable(Editable);
      }
  /** Get the name current directory used by TextEditor. */
  public String getDir() { return m_dirName; }
  /** get or modify the status of the current file. */
  public void setEdited(boolean e)
     {
      Edited = e;
      m_findReplace.setEdited(e);
     }
  /** get or modify the status of the current file. */
  public boolean isEdited()
    {
     // Edits made through find/replace also count as unsaved changes.
     if ( Edited == true )
         return true;
     else if ( m_findReplace.isEdited() )
         return true;
     return false;
    }
   /** display the Find dialog. */
  public void find()
   {
    m_findReplace.setSelection( textModel );

    FindDialog fd = new FindDialog( frame, "Find", false, m_findReplace );
    try {
     fd.setVisible( true );
    }
    catch (NullPointerException ne)
      { ne.printStackTrace();}
   }
   /** This find the next occurence of selected text. */
 public void findSelection()
   {
    if( textModel.isSelected() )
     {
      m_findReplace.setFind( textModel.getSelectedText() );
      m_findReplace.setIndex( textModel.getSelectionEnd() );
      findString();
     }
    else
    findAgain();
   }

  /** This find the next occurence of prior text. */
  public void findAgain()
   {
   String str = m_findReplace.getFind();

    // With no search string and no selection to take one from, the Find dialog opens instead.
    if( str == null || str.length() == 0 )
     if( !m_findReplace.setSelection( textModel ) )
      { find(); return; }

    int index;

    // The search starts after the selection, so the current match is not found again.
    if( textModel.isSelected() )
     index = textModel.getSelectionEnd();
    else
     index = textModel.getCaretPosition();

    m_findReplace.setIndex( index );
    findString();

   }
  /** Do the searching work for the predefined commands (find,
    * find next, and find previous).
    */
  public void findString()
  {
    // Do Find
    FindReplaceEngine fre = new FindReplaceEngine( m_findReplace );
    fre.FindIt();

    // Was it found?
    if( !m_findReplace.isFoundIt() )
       Tool.beep();

  }
  /** Display the Replace dialogBox. */
  public void replace()
    {
    m_findReplace.setSelection(textModel);
    try
      {
      ReplaceDialog rd = new ReplaceDialog(frame,"Replace",false,m_findReplace);
      rd.setVisible(true);
      }
    catch (Exception e)
    {
     e.printStackTrace();
    }
    }
  /** Select all the text. */
  public void selectAll()
    {
    message("Entire text is selected");
    area.select( 0, area.getText().length() );
    }
  /** no multiple undo allowed... */
  public void undo() { textModel.undo(); }
  /** return some info. about the text. */
  public void setTextInfo()
  {
    int[] t = textModel.getLineCol();
    TextMessage = "Line " + t[0] + " Column " + t[1] +
           "    Pos " + textModel.getCaretPosition() +
           "  Size " + textModel.size();
  }

  /** Change the current directory and name. */
  public void setPath(String dir, String fic) {
    m_dirName = dir;
    m_fileName = fic;
    m_pathName = Path.merge( m_dirName, m_fileName );
    }
  /** Change the current path used by TextEditor. */
  public void changeName()
    {
    TextName = m_fileName;
    TextDir = m_dirName;
    TextPath = m_pathName;
    UpdateDir = m_dirName;
    setEdited(false);
    } // readjust name...
  /** Display a new empty text. */
  public boolean newText() { return newText(""); }
  /** Display a given text. */
  public boolean newText(String info)
    {
    // savePrevious returns true when the action must stop. The text is then left as it was.
    if (savePrevious()) return false;
    area.setText(info);
    textModel.clearUndo();
    return true;
    }
  /** Display the text of the current file. */
public boolean open()
    {
    // With no file name set, nothing is loaded and true is returned.
    if (m_fileName == null) { return true; }
    if (m_pathName == null) { m_pathName = ""; m_dirName = ""; }

    area.setText("");
    String text = Disk.loadText(m_dirName, m_fileName);
    // An empty result counts as a load failure, so an empty file reports that it could not be
    // loaded.
    int size = text.length();

    if (size > 0)
      {
      System.gc();
      area.setText(text);
      // The caret moves to the start. Clearing undo keeps the previous file from coming back
      // through an undo.
      area.select(0,0);
      textModel.clearUndo();
      if (textModel.size() > 0)
         {
         message(m_fileName + " loaded, size " + size + " bytes");
         return true;
         }
      else  message("Enable to display " + m_pathName);
      }
    else
      {
      message("Enable to load " + m_pathName);
      }
    return false;
    }

/** called when this mode is closed; asks to save an edited text,
     then clears the text. Returns false when the text stays open. */
  public boolean close()
    {
    if (isEdited())
      {
      // The question is asked only for an edited text, once: Yes saves, and a failed save keeps
      // the text; No drops the edits; Cancel keeps the text. The answer uses DialogCYN's numbers.
      DialogCYN cd = new DialogCYN(frame,"Saving the text?");
      cd.setVisible(true);
      if (cd.answer == KeyDialog.CANCEL) return false;
      if (cd.answer == KeyDialog.YES && !save()) return false;
      }

    area.setText("");
    return true;
    }

  /** Insert text from a file in the text document. */
  public void insert()
    {
    FileDialog openDialog = new FileDialog(frame);
    openDialog.setMode( FileDialog.LOAD );
    openDialog.setTitle("Open");
    openDialog.setDirectory(m_dirName);
    openDialog.setVisible(true);
    insert( openDialog.getDirectory(), openDialog.getFile() );
    }

  /**
   * These parameters shadow the fields, so m_dirName and m_fileName are not changed by an insert.
   */
  public void insert( String m_dirName, String m_fileName )
   {
    if( m_fileName != null )
     {
      if (m_dirName == null)
      m_dirName = "";
      // A size above zero means success. Only then is the text marked edited.
      int size = Disk.insert( m_dirName, m_fileName, textModel );

      if (size > 0)
      {
      message(m_fileName +" loaded and inserted (" + size + " bytes)");
      setEdited( true );
      }
    else
      message("Enable to load "+ m_fileName + " from " + m_dirName);
    }
   }


  public boolean cancelled()
      {
      message("Cancelled...");
      return false;
      }


  /** Save under a new filename the current text document. */
  public boolean saveAs()
  {
    // Check if user possibly absent minded...

    if (TextName.compareTo(NoName) == 0) {
      // The placeholder name is replaced so the dialog does not offer "+Editor" as the file name.
      TextName = "";
    }

    // Now we create window that asks for file name.

    FileDialog saveDialog = new FileDialog(frame);
    saveDialog.setMode( FileDialog.SAVE );
    saveDialog.setTitle( "Save" );
    saveDialog.setFile( TextName );
    saveDialog.setDirectory( m_dirName );
    saveDialog.setVisible( true );
    String dir = saveDialog.getDirectory();
    String name = saveDialog.getFile();
    // A cancelled dialog returns null. Null or empty results count as a cancel.
    if (dir == null) { return cancelled(); }
    if (name == null) { return cancelled(); }
    if ( name.length() == 0 ) { return cancelled(); }
    // setPath runs before the write, because saveProtect uses m_dirName and m_fileName.
    setPath( dir, name );
    int size = Disk.saveProtect( m_dirName, m_fileName, Disk.TEXT, area.getText() );
    if ( size > 0 ) {
      message(TextName +" saved as "+ m_pathName +" "+ size +" bytes" );
    }
    // A failed write keeps the text edited under its old name.
    if ( size < 0 ) {
      message("Error, not saved");
      return false;
    }
    // The chosen name becomes the current file, and the edited flag is cleared.
    changeName();
    sendSource( "modified" );
    return true;

  }  // saveas

  /** Asks to save an edited text; returns CANCEL to stop (answer Cancel or save failed),
   * YES when saved, NO otherwise. */
  public int saveBefore()
    {
    if (isEdited())
      {
       DialogCYN QD = new DialogCYN( frame, "Text not saved. Save it?");
       QD.setVisible(true);
       if(QD.answer == KeyDialog.CANCEL) return CANCEL;
       if(QD.answer == KeyDialog.YES)
	  if (! save()) return CANCEL;
		  else return YES;
      }
    return NO;
    }

  public boolean save() {

    // Unnamed texts, including NoName, go through saveAs.
    if ( TextName == null ) { return saveAs(); }
    if ( TextName.length() == 0 ) { return saveAs(); }
    if ( TextName.compareTo( NoName ) == 0 ) { return saveAs(); }

    // The write uses TextDir and TextName, the current file, not m_dirName/m_fileName.
    int size = Disk.saveProtect( TextDir, TextName, Disk.TEXT, area.getText() );
    boolean ret;

    if (size > 0)
         {
         message(TextName + " saved, " + size + " bytes");
         setEdited(false);
         UpdateDir = TextDir;
         sendSource( "modified" );
         ret = true;
         }
    else
          {
          message("Error, not saved");
          ret = false;
          }

    return ret;
  }

  /** before making a new text; returns true if the current action must stop. */
  public boolean savePrevious() {
   if( !isEdited() )
    return false;
   else
   {
   // Saving through saveAs may call setPath. The saved values are restored afterwards so the
   // pending open or new keeps the file chosen before.
   String sname = m_fileName;
   String sdir = m_dirName;
   boolean res = ( saveBefore() == CANCEL );
   setPath( sdir, sname );
   return res;
   }
  }


  /** save the block onto the disk. */
  public boolean saveBlock()
    {
    String stext = textModel.getSelectedText();

    // An empty selection leaves nothing to write.
    if (stext.length() == 0 )
       {
       dispTip("Select a block of text to save");
       Tool.beep();
       return false;
       }

    FileDialog saveDialog = new FileDialog(frame);
    saveDialog.setMode(FileDialog.SAVE);
    saveDialog.setTitle("Save");
    saveDialog.setFile("");
    saveDialog.setDirectory(TextDir);
    saveDialog.setVisible(true);

    String BName = saveDialog.getFile();
    String BDir = saveDialog.getDirectory();

    // A null name means the dialog was cancelled.
    if (BName != null)
      {
      int size = Disk.saveBlock( BDir, BName, stext );
      if (size > 0)
         {
         UpdateDir = BDir;
         message( BName + " saved into " + BDir + " " + size + " bytes");
         // Not "modified": the document itself is no more saved than before.
         sendSource( "block" );
         return true;
         }
      else  message("Error, not saved");

      }

      return false;
    }

  public void requestFocus() { area.requestFocus(); }
  /** Not used. */
  public void keyTyped(KeyEvent event) { }
  /** Not used. */
  public void keyReleased(KeyEvent event) { }

  /** Handles the keyboard shortcuts and marks the text as edited. */
  public void keyPressed(KeyEvent event)
   {
   int keypressed = event.getKeyCode();

   // A hidden editor ignores keys.
   if (!isVisible()) return;
   //  Alt commands

   if (event.isAltDown())
      {
      switch (keypressed)
        {
        case KeyEvent.VK_I: if (Editable) insert();
                             event.consume(); return;
        case KeyEvent.VK_W: saveBlock();
                             event.consume(); return;
        // Alt keys not handled here go to the external key listeners and are not consumed.
        default: sendKey(event); return;
        } // switch
      }// Alt

   if (event.isControlDown())
       {
       switch (keypressed)
          {
          // Find and info also work on read-only text.
          case KeyEvent.VK_F: find();
                              event.consume(); return;
          case KeyEvent.VK_D: setTextInfo();
                              dispTip(TextMessage);
                              event.consume(); return;
          }
       if (Editable) // just below Control
        {
        switch (keypressed)
          {
          case KeyEvent.VK_R: replace();
                              event.consume(); return;
          case KeyEvent.VK_S: save();
                              event.consume(); return;
          case KeyEvent.VK_Y: textModel.clearLine(); setEdited(true);
                              event.consume(); return;
          case KeyEvent.VK_E: textModel.clearEOL(); setEdited(true);
                              event.consume(); return;
          case KeyEvent.VK_Z: undo();
                              event.consume(); return;
          // Other Ctrl keys stop here when editable. When not editable, they fall through to the
          // checks below.
          default: return;
          }
         } // Editable
       }

   // F3 function key
    if (keypressed == KeyEvent.VK_F3)
      {
      findSelection();
      event.consume();
      return;
      }

    // Action keys such as arrows and function keys do not mark the text edited.
    if (event.isActionKey())
      {
      dispTip("");
      return;
      }
    if (Editable)
      {
      // The first typed key marks the text edited and clears the tip.
      if (!isEdited())
         { dispTip(""); setEdited(true); }
      char c   = event.getKeyChar();
      char newc = c;
      if (c != newc) event.consume();
      event.setKeyChar( newc );
      }    // editable
    }   // edition

  /** When all is done, reaction to the external listeners. */
  ActionListener actionListener = null;
  KeyListener keyListener;

  /** Add functions for the external listeners. */
  public void addActionListener(ActionListener l)
     {
     actionListener = AWTEventMulticaster.add(actionListener, l);
     }
  /** Add functions for the external listeners. */
  public void addKeyListener(KeyListener k)
     {
     // This chain is held in this class's own field. Its listeners receive only the events passed
     // through sendKey.
     keyListener = AWTEventMulticaster.add(keyListener, k);
     }

  /** When a key is pressed, pass the event to KeyListener. */
  public void sendKey(KeyEvent event) {
   if (keyListener != null) {
     keyListener.keyPressed(event);
   }
  }

  /** When all is done, generate an event to the actionListeners;
   * consumes. */
  public void actionPerformed(ActionEvent e) {
    // Action commands are passed on unchanged to this editor's listeners.
    sendSource(e.getActionCommand());
  }
  /** Call the actionListeners, if non null. */
  public void sendSource(String command)
   {
   if (actionListener != null)
           {
           actionListener.actionPerformed( new ActionEvent(this,
                                                  ActionEvent.ACTION_PERFORMED,
                                                  command ) );
           }
   }

  /** The zone of tips, can be changed by the tips and messages
   * of the text; also to the history and used as it so. */
  DMessageBar messageBar = null;
  History history = null;

   /**
   When there exist a message bar, set the current messageBar. */
  public void setMessage( DMessageBar mb ){ messageBar = mb; }
  /**
   When there exist a history, perhas from another text, use 
   this as history of sedits. */
  public void setHistory(History h){ history = h; }
  /** Set the current message to the text in the textzone. */
  public void dispTip( String str )
     {
     if ( messageBar != null )
         messageBar.setText(" " + str);
     }


  /** Set a message both in the current zone iand in
    * the user history. */
   public void message(String mess)
      {
      // The message is shown in the bar and also recorded in the history when one is set.
      dispTip(mess);
      if (history != null)
          { history.tell(mess); }
      }
} // TextEditor
