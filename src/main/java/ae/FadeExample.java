package ae;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Shows the Fade applet in a window, doing an applet viewer's part: the document base is the
 * working directory, and the parameters image1 to image3 are the three image files named on the
 * command line.
 */
public class FadeExample extends Frame implements AppletStub, AppletContext
{
    Fade fade = new Fade();
    String[] images;

    public FadeExample(String[] images)
    {
    this.images = images;
    setTitle(" Fade");
    setLayout(new BorderLayout());
    fade.setStub(this);
    add(fade, "Center");
    setSize(400, 300);
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent event) { fade.stop(); System.exit(0); }
    });
    }

    public static void main(String[] args)
    {
        FadeExample viewer = new FadeExample(args);
        viewer.setVisible(true);
        viewer.fade.init();
        viewer.fade.start();
    }

    // AppletStub

    public boolean isActive() { return true; }

    public URL getDocumentBase()
    {
        try { return new File(System.getProperty("user.dir")).toURI().toURL(); }
        catch (MalformedURLException e) { return null; }
    }

    public URL getCodeBase() { return getDocumentBase(); }

    /** "image1" to "image3" name the files given on the command line; nothing else is set */
    public String getParameter(String name)
    {
        for (int i = 0; i < images.length; i++)
            if (name.equals("image" + (i + 1))) return images[i];
        return null;
    }

    public AppletContext getAppletContext() { return this; }

    public void appletResize(int width, int height) { setSize(width, height); }

    // AppletContext

    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }

    public AudioClip getAudioClip(URL url) { return null; }

    public Applet getApplet(String name) { return null; }

    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList((Applet) fade)); }

    public void showDocument(URL url) {}

    public void showDocument(URL url, String target) {}

    public void showStatus(String status) {}

    public void setStream(String key, InputStream stream) {}

    public InputStream getStream(String key) { return null; }

    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
