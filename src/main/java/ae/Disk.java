package ae;

import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

//Classe d'acces fichier et disque.

public class Disk
    {
	/**
	 * Modes for saveProtect; BINARY and AREA both write the string through save.
	 */
	public static final int BINARY = 0;
	public static final int TEXT = 1;
	public static final int AREA = 2;

	// Cherche la taille d'un fichier
	public static int size(String path)
	    {
		int size = 0;
		try
		    {
			FileInputStream fiS = new FileInputStream(path);
			size = fiS.available();
			fiS.close();
		    }
		catch (IOException e)
		    {
			e.printStackTrace();
		    }
		return size;
	    }

	// transfers a file to a textarea
	public static int open(String dirname, String fname, TextArea text)
	    { // Liest Txt and pass to editor
		int blocksize = 0;
		int textsize = 0;
		String path = Path.merge(dirname, fname);
		int notAtEnd;
		System.gc();
		try
		    {
			FileInputStream fiS = new FileInputStream(path);
			notAtEnd = 1;
			byte[] byteBuffer;
			int available = fiS.available();
			if (available > 0)
			    {
				// The bytes are decoded once, at the end, so a character split by a block
				// boundary stays whole.
				ByteArrayOutputStream buffer = new ByteArrayOutputStream(available);
				while (notAtEnd > 0)
				    {
					blocksize = Math.min(available, (32 * 1024));
					if (blocksize > 0)
					    {
						byteBuffer = new byte[blocksize];
						notAtEnd = fiS.read(byteBuffer);
						if (notAtEnd > 0)
						    {
							textsize += notAtEnd;
							available -= notAtEnd;
							buffer.write(byteBuffer, 0, notAtEnd);
						    }
					    }
					else
					    notAtEnd = -1;
				    }
				text.setText(buffer.toString());
			    }
			fiS.close();
		    }
		catch (IOException e)
		    {
			System.out.println("Error reading file: " + path);
		    }
		return textsize;
	    };

	// transfers a file to a string
	public static String loadText(String dir, String filename)
	    {
		String path = Path.merge(dir, filename);
		String ch = System.getProperty("line.separator");
		int seplen = ch.length();

		int size = size(path);
		int loaded = 0;

		if (size == 0)
		    return "";

		System.gc();
		StringBuffer sbuffer = new StringBuffer(size);

		try
		    {
			String s;
			BufferedReader br = new BufferedReader(new FileReader(path));
			s = "";
			while (s != null)
			    {
				s = br.readLine();
				if (s != null)
				    {
					sbuffer.append(s);
					sbuffer.append(ch);
					loaded = loaded + s.length() + seplen;
				    }
			    }
			br.close();
		    }
		catch (IOException e)
		    {
			System.out.println("Enable to read " + path);
		    }
		return sbuffer.toString();
	    }

	// transfers a file to a TextModel
	public static int insert(String dirname, String fname, TextModel text)
	    { // Liest Txt and pass to editor
		System.gc();
		int inserted = 0;
		String path = dirname + File.separator + fname;
		try
		    {
			FileInputStream fiS = new FileInputStream(path);
			int size = fiS.available();
			if (size > 0)
			    {
				int notAtEnd = 1;
				while (notAtEnd > 0)
				    {
					byte[] byteBuffer = new byte[size];
					notAtEnd = fiS.read(byteBuffer);
					if (notAtEnd > 0)
					    {
						text.insert(new String(byteBuffer, 0, notAtEnd));
						inserted += notAtEnd;
					    }
				    }
			    }
			fiS.close();
		    }
		catch (IOException e)
		    {
			System.out.print("Error reading file: " + path);
		    }
		return inserted;
	    };

	// saves
	public static int save(String dirname, String fName, String textbuffer)
	    {// Sauve un fichier
		String path = Path.merge(dirname, fName);
		int size = 0;
		try
		    {
			FileOutputStream foS = new FileOutputStream(path);
			size = textbuffer.length();
			foS.write(textbuffer.getBytes());
			foS.close();
		    }
		catch (IOException e)
		    {
			System.out.println("Error writing file " + fName);
			size = -1;
		    }
		return size;// written size, -1 on a write error
	    };

	// sauve du texte ligne à ligne
	public static int saveText(String dir, String filename, String text)
	    {
		String path = Path.merge(dir, filename);
		String ch = System.getProperty("line.separator");
		int index = 0;
		int oldindex = 0;
		int saved = 0;
		System.gc();
		try
		    {
			FileWriter fw = new FileWriter(path);
			BufferedWriter bw = new BufferedWriter(fw);
			boolean addsep;
			int size = text.length();
			int seplen = ch.length();
			while (index < size)
			    {
				addsep = true;
				index = text.indexOf(ch, oldindex);
				if (index == -1)
				    {
					index = size;
					addsep = false;
				    }
				String s = text.substring(oldindex, index);
				bw.write(s, 0, s.length());
				if (addsep)
				    {
					bw.newLine();
					saved += seplen;
				    }
				oldindex = index + seplen;
				saved += s.length();
			    }
			bw.close();
		    }
		catch (IOException ioe)
		    {
			System.out.println("Error writing " + path);
			saved = -1;
		    }
		return saved;
	    };

   // Change extension
    public static String changeExtension(String name, String ext)
	    { // Change extension
		int i = name.lastIndexOf(".");
		if (i > 0)
		    return name.substring(0, i) + ext;
		else
		    return name + ext;
	    }

	/**
	 * Writes to a .tmp sibling first and replaces the file only afterwards, keeping the old one as
	 * .bak when Preferences.MakeBak is set. An existing unwritable file, or a failed write, leaves
	 * the file alone and -1 is returned.
	 */
	public static int saveProtect(String PATH, String filename, int mode, String textstr)
	    {
		File freal = new File(PATH, filename);
		int size = 0;
		if (freal.exists())
		    {
			try
			    {
				if (!freal.canWrite())
				    return -1;
			    }
			catch (SecurityException se)
			    {
				System.out.println("Security exception for " + filename);
			    }
		    }
		String NAME_TMP = changeExtension(filename, ".tmp");
		String NAME_BAK = changeExtension(filename, ".bak");

		File ftmp = new File(PATH, NAME_TMP);
		// A leftover temp file is removed before the new write.
		if (ftmp.exists())
		    ftmp.delete();
		switch (mode)
		    {
		    case BINARY :
			size = save(PATH, NAME_TMP, textstr);
			break;
		    case TEXT :
			size = saveText(PATH, NAME_TMP, textstr);
			break; // write file in text
		    case AREA :
			size = save(PATH, NAME_TMP, textstr);
			break; // sauve textarea
		    }
		// A failed write leaves the file as it was.
		if (size < 0)
		    {
			ftmp.delete();
			return size;
		    }
		if (freal.exists())
		    if (Preferences.MakeBak)
			{
			    File fbak = new File(PATH, NAME_BAK);
			    if (fbak.exists())
				fbak.delete();
			    freal.renameTo(fbak);
			}
		    else
			freal.delete();
		ftmp.renameTo(freal);
		return size;
	    }

	public static int saveBlock(String dir, String fname, String textstr)
	    { // sauve un bloc texte
		return saveProtect(dir, fname, TEXT, textstr);
	    }

	// load a config file or text de P_Lines
	public static int loadLines(String dir, String filename, VectorString vlist)
	    { // charge un fichier de Vector
		String path = Path.merge(dir, filename);
		int counter = 0;
		try
		    {
			FileReader fr = new FileReader(path);
			BufferedReader br = new BufferedReader(fr);

			String s = "";
			while (s != null)
			    {
				try
				    {
					s = br.readLine();
					if (s != null)
					    {
						vlist.addElement(s);
						counter++;
					    }
				    }
				catch (IOException rioe)
				    {
					rioe.printStackTrace();
					s = null;
				    }
			    }
			try
			    {
				br.close();
			    }
			catch (IOException ioe)
			    {
				ioe.printStackTrace();
			    }
		    }
		catch (FileNotFoundException fnfe)
		    {
			System.out.println(path + " not found");
		    }
		return counter;
	    }

	// load a config file or text de P_Lines
	public static int loadUnicLines(String dir, String filename, VectorString vlist)
	    { // charge un fichier de Vector
		String path = Path.merge(dir, filename);
		int counter = 0;
		try
		    {
			FileReader fr = new FileReader(path);
			BufferedReader br = new BufferedReader(fr);

			String s = "";
			while (s != null)
			    {
				try
				    {
					s = br.readLine();
					if (s != null && vlist.addUnicElement(s))
					    {
						counter++;
					    }
				    }
				catch (IOException e)
				    {
					s = null;
				    }
			    }
			try
			    {
				br.close();
			    }
			catch (IOException ioe)
			    {
				ioe.printStackTrace();
			    }
		    }
		catch (FileNotFoundException fnfe)
		    {
			System.out.println(path + " not found");
		    }
		return counter;
	    }

	// save lines in config file
	public static int saveLines(String dir, String filename, VectorString vstring)
	    { // sauve une Vector
		int count = 0;
		String path = Path.merge(dir, filename);
		try
		    {
			FileWriter fw = new FileWriter(path);
			BufferedWriter bw = new BufferedWriter(fw);
			int size = vstring.size();
			for (int i = 0; i < size; i++)
			    {
				String s = vstring.elementAt(i);
				bw.write(s, 0, s.length());
				bw.newLine();
				count++;
			    }
			bw.close();
		    }
		catch (IOException ioe)
		    {
			System.out.println("Error writing " + path);
		    }
		return count;
	    }

    }
