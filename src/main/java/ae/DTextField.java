/*
 * A text field that can print each typed character and its key text to standard output.
 */
package ae;

import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class DTextField extends TextField implements KeyListener
{
    public DTextField()
    {
        super();
    }

    public DTextField(int c)
    {
        super(c);
        // Only this constructor registers the field as its own key listener; fields built with the
        // other two print nothing.
        addKeyListener(this);
    }


    public DTextField(String text)
    {
        super(text);
    }

    public void keyPressed(KeyEvent k)
    {

    }

    public void keyReleased(KeyEvent k)
    {

    }

    /**
     * Each typed key is printed; the character itself is kept.
     */
    public void keyTyped(KeyEvent k)
    {
        int code = k.getKeyCode();
        System.out.println(k.getKeyChar());
        System.out.println(KeyEvent.getKeyText(code));
        
    }
}
