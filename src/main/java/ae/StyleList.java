package ae;

import java.awt.Choice;
import java.awt.Font;

/** static list of styles */
public class StyleList {
/** Font style types */
static String [] nom = {
"Plain", "Bold", "Italic"
};
/** Parallel to nom. */
static int [] style = {
Font.PLAIN, Font.BOLD, Font.ITALIC
};

/** return item count */
public static int size() {
return nom.length;
}
/** return string index */
public static String getString(int index) {
return nom[index];
}
public static String [] choiceList() {
return nom;
}
/** return int style from key */
public static int getStyle(String key) {
// Matching ignores case. An unmatched key yields plain.
for (int i=0; i<nom.length; i++)
if (nom[i].equalsIgnoreCase(key))
return style[i];
return Font.PLAIN;
}
public static void fill(Choice box) {
for (int i=0; i<nom.length; i++) box.add(nom[i]);
}
} // end StyleList
