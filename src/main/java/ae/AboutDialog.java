/*
 * Lays out a fixed 520 by 170 modal box in the DDialog panel with absolute bounds. The version and
 * release rows show nothing until setRelease fills them.
 */
package ae;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Modal box naming the program, by its window title, with its release and version. Ok only hides
 * it.
 */
public class AboutDialog extends DDialog implements ActionListener {

    Label labelName, labelVersion, labelRelease;
    Button buttonOk;

    public AboutDialog(Frame parent) {
        super(parent);
        setSize(520, 170);
        setResizable(false);

        // The name row copies the owner's title once, here, without its outer spaces, so a later
        // title change is not seen.
        labelName = new Label(parent.getTitle().trim(), Label.CENTER);
        labelName.setBounds(16, 16, 488, 24);
        labelName.setFont(new Font("Dialog", Font.BOLD, 16));
        panel.add(labelName);

        labelVersion = new Label("", Label.CENTER);
        labelVersion.setBounds(16, 44, 488, 20);
        panel.add(labelVersion);

        labelRelease = new Label("", Label.CENTER);
        labelRelease.setBounds(16, 68, 488, 20);
        panel.add(labelRelease);

        buttonOk = new Button("Ok");
        // (520 - 96) / 2 = 212 centres the button.
        buttonOk.setBounds(212, 100, 96, 24);
        buttonOk.addActionListener(this);
        panel.add(buttonOk);
        setTitle(" About");
    }

    public void setRelease(String release, String version, String subversion) {
        // The parts are joined with no separator: version "2" and subversion ".1" give "Version
        // 2.1".
        labelVersion.setText("Version " + version + subversion);
        labelRelease.setText(release);
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == buttonOk) setVisible(false);
    }
}
