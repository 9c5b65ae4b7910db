package ae;

import java.awt.Dimension;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

/** sprites object: manage dynamic arrays containing vectors and data,
name is optional
---------------------------
object sprFile:
in: name
functions: load
SPVECTOR: sprite addresses, SPVECTOR[0] is the count
SPRMAX: nb sprites in SPVECTOR
SPCODE: sprite data
GETSPADR(nb) return SPCODE address sprite nb
getCode(nb) return the sprite code byte
*/
public class SprFile {
String name = null; // file name
int SPRMAX; // number of sprites loaded
int [] SPVECTOR;
byte SPCODE[];
public SprFile() {
}
public SprFile(String n) {
name = n;
}
public int GETSPADR(int no) {
// out of range numbers fall back to sprite 1
if (no >= SPVECTOR.length) no=1;
try {
return SPVECTOR[no];
} catch (NullPointerException n) {
System.out.println(no+" out of bound, SPVECTOR ("+SPVECTOR.length+")");
}
return 0;
}
int getCode(int n) {
int adr = GETSPADR(n);
// Byte 4 of a sprite record is its mode code. The byte is sign-extended, so values above 127 come
// out negative.
return SPCODE[adr+4];
}
int getMax() {
return SPVECTOR[0];
}

String changExt(String name, String ext) {
int i = name.lastIndexOf(".");
// i > 0, so a leading dot is not taken as an extension: ".x" with ".y" gives ".x.y".
if (i>0) return name.substring(0, i)+ext;
return name + ext;
}
static String [] MESSAGE = {"", "File no found", "Enable to save"};
/**
 * Code 0 only prints the name; any other code prints its message and ends the process.
 */
static void dispError(String name, int mess) {
if (mess==0) System.out.println(name);
else {
System.out.println(MESSAGE[mess]+ " " + name);
System.exit(0);
}
}
/** swap the byte order of an int */
static int intConvert(int origin) {
// The file holds ints in the opposite byte order to readInt, so bytes are reversed: 0x01020304
// becomes 0x04030201.
int un = (origin >> 24) & 0xff;
int deux = (origin >> 16) & 0xff;
int trois = (origin >> 8) & 0xff;
int quatre = origin & 0xff;
origin = (quatre<<24) + (trois<<16) + (deux<<8) + un;
return origin;
} 
/** load SP vector, on error loaded is 0 */
int load(String path) {
int toload=0;
int loaded=0;
int available;
try {
DataInputStream fiS = new DataInputStream(new FileInputStream(path));
available = fiS.available();
System.out.println("available= "+available);
try {
// The first int is the sprite count.
toload = intConvert(fiS.readInt());
System.out.println("size to load= "+toload);
// Slot 0 keeps the count. The loop below fills slots 1 to toload+1, hence toload+2 slots.
SPVECTOR = new int [toload+2];
SPVECTOR[0]=toload;
}
catch (IOException e) { }
for (int i=0; i<= toload; i++) {
try { SPVECTOR[i+1]=intConvert(fiS.readInt());
System.out.println(SPVECTOR[i+1]);
loaded++;
}
catch (IOException ef) {
dispError("Error in vector",0);
}
}
// remaining bytes are the sprite data
available = fiS.available();
SPCODE = new byte [available];
boolean notAtEnd=true;
while (notAtEnd) {
notAtEnd = fiS.read(SPCODE)>0;
}
fiS.close();
}
catch (IOException e) { // file not found
dispError(path,1);
}
System.out.println("loaded "+loaded);
System.out.println("SPVECTOR len (6x4=24)"+SPVECTOR.length);
debug("SPCODE len "+SPCODE.length);
// SPRMAX is the number of addresses read, toload+1 when all succeed, not SPVECTOR[0].
SPRMAX=loaded;
return loaded;
}
/** load sp vector with name property */
int load() {
return load(name);
}
void debug(String s) {
System.out.println(s);
}
/** return size of sprite ns */
public Dimension spSize(int ns) {
int w;
int h;
int p = GETSPADR(ns);
int mode = getCode(ns);
// Height and width are two-byte unsigned little-endian values at record offsets 0-1 and 2-3.
h=(SPCODE[p]&0xff)+(SPCODE[p+1]&0xff)*0x100;
w=(SPCODE[p+2]&0xff)+(SPCODE[p+3]&0xff)*0x100;
// These modes store width in units of 8 pixels.
switch (mode) {
case 0:
case 2:
case 3:
case 6:
w*= 8;
}
return new Dimension(w,h);
}
}
