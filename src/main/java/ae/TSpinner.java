package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * TSpinner implements a spinner component.
 */
public class TSpinner extends Panel
  implements ActionListener {
  /** The lowest & highest allowable values, and the current one. */
  protected int min, max, current;
  
  /** The text shown in the spinner. */
  protected String text;
  
  /** The user types in this field. */
  protected TextField textField;
  
  /** The size of changes that happen when user scrolls. */
  protected int increment ;
  
  /** The listener. */
  protected ActionListener actionListener= null;
  
  /** Panel with up & down buttons. */
  protected SpinButtonPanel buttonPanel;
  
  /** Added to the preferred width between the field and the buttons. */
  protected int gap=2;

 boolean editable;
 boolean wrappable;


 /** Value at the last call of isModified(). */
 int previous = 0;
 
  /**
   * Constructs a spinner with default values.
   */
  public TSpinner( ) {
    // The component's own setLayout is a no-op, so the null layout has to go through super. With
    // no layout manager, setBounds places the children by hand.
    super.setLayout(null);              // Disable default layout manager
    buttonPanel = new SpinButtonPanel( ); // Create up/down panel
    add(buttonPanel);			// Add it to the spinner panel
    textField = new TextField("0", 1);	// Create a text field
    textField.setBackground(Color.white);
    add(textField);			// Add it to the spinner panel
    increment = 1;			// Increment 1 by default
    min = 0;                       // minimum = 0 by default
    max = 0;                      // maximum = 0 by default
    current = 0;           // current value = 0 by default
    // These calls come after buttonPanel is created, so updateButtonStatus through setWrappable
    // already finds the buttons in place.
    setEditable(true);               // Allow editing by default
    setWrappable(false);             // Don't wrap values by default
    previous = 0;                     // Initializes new value
    // Set up listeners
    buttonPanel.addActionListener(this);
    textField.addActionListener(this);
  }

  /**
   * Min is set before max and current. Each setter clamps current, so the last clamp by setCurrent
   * decides the value. For (5, 1, 10): setMin gives 0, setMax gives 1, setCurrent gives 5.
   */
  public TSpinner(int current, int min, int max) {
    this();   // call default constructor
    setMin(min);
    setMax(max);
    setCurrent(current);
    previous = current;     // Initializes new value
  }


 /** Overloads of superclass. */
  public void setBounds(int x, int y, int w, int h) {
    super.setBounds(x, y, w, h);
    // The buttons always take a fixed 20x20 square at the right edge, and the field takes the
    // rest. A width of 70 gives a 50-pixel field.
    buttonPanel.setBounds(w-20, 0, 20, 20);
    textField.setBounds(0, 0, w-20, 20);
  }

  /** Controls text entry in the text field. */
  public void setEditable(boolean f) {
    editable = f;
    textField.setEditable(f);
  }

  /** Returns state of editable property. */
  public boolean isEditable() { return editable; }

  /** Sets the wrappability of the spinner. */
  public void setWrappable(boolean f) {
    wrappable = f;
    updateButtonStatus();
  }

  /** Returns the wrappability of the spinner. */
  public boolean isWrappable() { return wrappable; }

  /** Sets the lowest value in the range. */
  public void setMin(int i) {
    min = i;
    setCurrent(current);
    updateButtonStatus();
  }

  /** Returns the lowest value in the range. */
  public int getMin() { return min; }

  /** Sets the highest value in the range. */
  public void setMax(int i) {
    max = i;
    setCurrent(current);    // so that `current' gets validated
    updateButtonStatus();
  }

  /** Returns the highest value in the range. */
  public int getMax() { return max; }

  /** Sets the current value of the spinner. */
  public void setCurrent(int i) {
    current = i;
    // Min is tested before max. If min exceeds max, current ends at max: with min 5 and max 3, a
    // value of 1 becomes 5 and then 3.
    if (current<min) current = min;
    if (current>max) current = max;
    // The field is redrawn even when the value is unchanged. No event is sent from here.
    setText(current); // Make textfield display `current' value.
    updateButtonStatus();
  }

  /** Returns the current value of the spinner. */
  public int getCurrent() { return current; }

  /** Controls whether events are fired while a spin button is held. */
  public void setNotifyWhilePressed(boolean f) {
    buttonPanel.setNotifyWhilePressed(f);
  }

  /** Returns true if events are fired while a spin button is held. */
  public boolean isNotifyWhilePressed() {
    return buttonPanel.isNotifyWhilePressed();
  }

  /** Sets the delay between repeated events while a button is held. */
  public void setDelay(int d) { buttonPanel.setDelay(d); }

  /** Returns the delay between repeated events while a button is held. */
  public int getDelay() { return buttonPanel.getDelay(); }

  /** Disables use of layout manager. */
  public void setLayout(LayoutManager lm) { }

  /** Returns preferred size for the component. */
  public Dimension getPreferredSize() {
    int width=50, height=20;
    Dimension t = textField.getPreferredSize();
    Dimension b = buttonPanel.getPreferredSize();

    // Height and position adjustments, currently none.
    int macTextAdjustment = 0;

    int macPosAdjustment = 0;
    // The width is the field plus the buttons plus the gap. A 40-pixel field and 20-pixel buttons
    // give 62.
    width = b.width + t.width + gap + macPosAdjustment;
    height = t.height + macTextAdjustment;
    return new Dimension(width, height);
  }

  /** Returns minimum size for the component. */
  public Dimension getMinimumSize() { return getPreferredSize(); }

 /** Adds a spin listener to the spinner. */
 public void addActionListener(ActionListener l) {
   // The multicaster chains several listeners into one. The first add starts from null.
   actionListener = AWTEventMulticaster.add(actionListener, l);
  }

 /** Removes a spin listener from the spinner. */
 public void removeActionListener(ActionListener l) {
   actionListener = AWTEventMulticaster.remove(actionListener, l);
  }


  /** Returns true if i is a valid value for `current' */
  protected boolean isValidCurrent(int i) { return i<=max && i>=min; }

  /** Returns true if i is a valid value for `max' */
  protected boolean isValidMax(int i) { return i>=min; }

  /** Returns true if i is a valid value for `min' */
  protected boolean isValidMin(int i) { return i<=max; }

  /** Used to send events to registered listeners. */
  protected void sourceActionEvent(String s) {
   // With no listener registered, the event is dropped.
   if (actionListener != null) {
     actionListener.actionPerformed(
               new ActionEvent(this, ActionEvent.ACTION_PERFORMED, s));
   }
  }

  /** Called to increase `current' */
  protected void scrollUp() {
    int i = current + increment;
    // A wrap jumps straight to min, with no carry of the remainder. With max 10, current 9 and
    // increment 3, the sum 12 wraps to min.
    if (i>max) {
      if (wrappable)   // Wrap around to minimum
         i = min;
      else             // don't wrap; just pin to maximum
         i = max;
    }
    // setCurrent still clamps, so an out-of-range current is brought back into range.
    setCurrent(i);     // Attempt to set `current' to i
  }

  /** Called to decrease `current' */
  protected void scrollDown() {
    // A wrap jumps straight to max. With min 0, current 1 and increment 3, the result -2 wraps to
    // max.
    int i = current - increment;
    if (i<min) {
      if (wrappable)   // Wrap around to maximum
        i = max;
      else             // don't wrap; just pin to minimum
        i = min;
     }

    setCurrent(i);     // Attempt to set `current' to i
  }

  /** Sets the value of the text field. */
  public void setText(int i) {
    textField.setText(Integer.toString(i));
  }


  /** Returns the text of the text field. */
  public String getText() { return textField.getText();  }

  /** return true if the value has changed since the last call. */
  public boolean isModified() {
  boolean test;
  // Each call resets the reference value, so a second call with no change in between returns
  // false.
  test = previous != current;
  previous = current;
  return test;
  }
  
  
  /** Enables or disables the up & down buttons according to the current value. */
  protected void updateButtonStatus() {
    if (buttonPanel!=null) {
      // While wrapping, both ends lead somewhere, so both buttons stay enabled.
      if (wrappable) {
        buttonPanel.setUpButtonEnabled(true);
        buttonPanel.setDownButtonEnabled(true);
      }
      else if (current==max && current==min) {
        buttonPanel.setUpButtonEnabled(false);
        buttonPanel.setDownButtonEnabled(false);
      }
      else if (current==max) {
        buttonPanel.setUpButtonEnabled(false);
        buttonPanel.setDownButtonEnabled(true);
      }
      else if (current==min) {
        buttonPanel.setUpButtonEnabled(true);
        buttonPanel.setDownButtonEnabled(false);
      } else {
        buttonPanel.setUpButtonEnabled(true);
        buttonPanel.setDownButtonEnabled(true);
      }
    }
  }

  /** Called by action listener. */
  public void actionPerformed(ActionEvent e) {
    String actionCommand = e.getActionCommand();
    // The button panel sends "Increment" and "Decrement". Any other command is taken as Enter in
    // the text field.
    if (actionCommand.equals("Increment")) {
      scrollUp();
      // The event goes out after the value changes, so listeners see the new getCurrent. It is
      // sent even when the value was pinned and did not move.
      sourceActionEvent("ScrollUp");
    } else if (actionCommand.equals("Decrement")) {
      scrollDown();
      sourceActionEvent("ScrollDown");
    } else { // Enter pressed.
      // Non-numeric text puts the current value back in the field, and no event is sent. A
      // numeric value is clamped to the range.
      try {
        setCurrent(Integer.parseInt(textField.getText()));
      } catch (NumberFormatException nfe) {
        setText(current);
        return;
      }
      sourceActionEvent("Enter");
    }
  }

}
