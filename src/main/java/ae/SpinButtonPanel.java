package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * A pair of spin buttons for spinner components.
 * Fires action events as it's up and down buttons are 
 * pressed -- either just once or periodically 
 * while the button is held down.
 *
 * Action events carry the command "Increment" for the up
 * button and "Decrement" for the down button.
 * @see Spinner
 * 
 */
public class SpinButtonPanel extends Panel implements ActionListener {

    /**
     * Both buttons must exist before the delay and notify setters run, because those setters
     * forward to each button.
     */
    public SpinButtonPanel() {
        // Create new instance of buttons
        incButton = new DirButton(DirButton.UP);
        decButton = new DirButton(DirButton.DOWN);

        incButton.setBevelHeight(1);
        incButton.setShowFocus(false);

        decButton.setBevelHeight(1);
        decButton.setShowFocus(false);

        add(incButton);
        add(decButton);

        // By default the buttons repeat every 250 ms while held.
        setDelay(250);
        setNotifyWhilePressed(true);

        incButton.addActionListener(this);
        decButton.addActionListener(this);
    }

    /**
     * Sets the notifyWhilePressed property for the buttons.
     *
     * @see DirButton
     * @param flag  true or false
     */
    public void setNotifyWhilePressed(boolean flag) {
        incButton.setNotifyWhilePressed(flag);
        decButton.setNotifyWhilePressed(flag);
    }

    /**
     * Returns the state of the notifyWhilePressed property
     * for the buttons in the SpinButtonPanel.  
     * 
     * @see DirButton
     * @return  true, when the buttons fire action events periodically
     *          while being help down.
     */
    public boolean isNotifyWhilePressed() {
        // Reads only the up button, which is enough because the setter always gives both buttons
        // the same value.
        return incButton.isNotifyWhilePressed();
    }

    /**
     * Sets the time in milliseconds between event firings.  This has
     * an effect only if notifyWhilePressed is true.
     *
     * @see #setNotifyWhilePressed
     * @param d  the time between events in milliseconds
     */
    public void setDelay(int d) {
        incButton.setNotifyDelay(d);
        decButton.setNotifyDelay(d);
    }

    /**
     * Returns the time in milliseconds between notification events.
     *
     * @see #setDelay
     * @return the time between SpinButtonPanel notification events
     */
    public int getDelay() {
        // The up button's delay stands for both, since setDelay always sets them together.
        return incButton.getNotifyDelay();
    }
    
    /**
     * Prevent this container from having it's layout manager changed,
     * this is for internal use only.
     */
    public void setLayout(LayoutManager l) {
        // ignore layout changes
    }
    
    /**
     * Enabling or disabling the spin button panel will effect 
     * both buttons that make up the panel.
     */
    public synchronized void setEnabled(boolean flag) {
        // Acts only when the panel's own state changes. A button switched off alone through
        // setUpButtonEnabled or setDownButtonEnabled stays off when the panel is re-enabled while
        // already enabled.
        if (isEnabled() != flag) {
            super.setEnabled(flag);

            incButton.setEnabled(flag); 
            decButton.setEnabled(flag); 
        }
    }


    /**
     * Enable or disable just the up button.
     *
     * @param  flag  true or false
     * @see    Component#setEnabled
     */
    public synchronized void setUpButtonEnabled(boolean flag) {
        // Leaves the panel's own enabled state as it is.
        incButton.setEnabled(flag); 
    }

    /**
     * Returns true only when the up button is enabled.
     */
    public boolean isUpButtonEnabled() {
        return incButton.isEnabled();
    }

    /**
     * Enable or disable just the down button.
     *
     * @param  flag  true or false
     * @see    Component#setEnabled
     */
    public synchronized void setDownButtonEnabled(boolean flag) {
        decButton.setEnabled(flag); 
    }

    /**
     * Returns true only when the down button is enabled.
     */
    public boolean isDownButtonEnabled() {
        return decButton.isEnabled();
    }

    /**
     * Add an ActionListener to the SpinButtonPabel, 
     * ActionEvents will be fired as the up and down buttons
     * are pressed.
     *
     * @param listener the ActionListener the be added
     */
    public void addActionListener(ActionListener listener) {
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    /**
     * Remove an ActionListener from the SpinButtonPabel
     *
     * @param listener the ActionListener 
     */
    public void removeActionListener(ActionListener listener) {
        actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }


    // OVERIDES OF COMPONENT METHODS

    /**
     * This is overridden so that components that make up
     * the SpinButtonPanel can be positioned.
     */
    public void setBounds(int x, int y, int width, int height) {
        // setLayout is ignored, even for the layout Panel's constructor installs, so these
        // positions stand. Each button gets half the height and a width of half the height times
        // widthHeightRatio. For example, a height of 20 gives buttons 10 high and 12 wide.
        int halfHeight = (height / 2);
        int calcWidth = (int)(halfHeight * widthHeightRatio);

        incButton.setBounds(0, 0, calcWidth, halfHeight);
        decButton.setBounds(0, halfHeight, calcWidth, halfHeight);
        
        super.setBounds(x, y, width, height);
    } 

    public Dimension getPreferredSize() {
        int height = getSize().height;
        // Derived from the current height, so it is zero-sized until the panel has been given
        // bounds. For example, a height of 20 gives 12 by 20.
        return new Dimension((int)((height / 2) * widthHeightRatio), height);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    // PRIVATE AND PROTECTED

    // The ratio between width and height
    protected double widthHeightRatio = 1.25;

    protected DirButton incButton;
    protected DirButton decButton;

    /**
     * Respond to a button press, fire an event for the other side.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Events from any other source are ignored.
        if (source == incButton) {
            sourceActionEvent("Increment");
        } else if (source == decButton) {
            sourceActionEvent("Decrement");
        }
    }

   /**
    * Merge the button events into our events.
    */ 
    protected void sourceActionEvent(String actionCommand) {
        if(actionListener != null) {
            actionListener.actionPerformed(new ActionEvent(this, 
                                                           ActionEvent.ACTION_PERFORMED, 
                                                           actionCommand));
        }
    }

    protected ActionListener actionListener = null;

}
