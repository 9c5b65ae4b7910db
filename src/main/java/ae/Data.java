/*
 * Static helpers that read and write whole files as byte arrays or as arrays of 4-byte big-endian
 * ints, sizing each read by what the stream reports as available. Errors are caught, mostly
 * printed, and show up only through the return value.
 */
package ae;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Data
{

//--- Utility

static void dispError(String name, String error)
{
	System.out.println(name + "  " + error);
}

//--- Size of a byte file

public static int getSize(String path)
{
	int size = 0;
	try
	{
		FileInputStream fiS = new FileInputStream(path);
		// For a file opened at its start, available gives its length; a missing file leaves 0.
		size = fiS.available();
		fiS.close();
	}
	catch (IOException e)
	{
	}
	return size;
}

//--- Byte

public static byte[] bLoad(String path)
{
	final int maxblocksize = 32*1024;
	int available,blocksize,offset,b;
	int size = 0;
	byte[] buffer = null;
	boolean notAtEnd;

	try
	{
		FileInputStream fiS = new FileInputStream(path);
		notAtEnd = true;
		offset = 0;
		available = fiS.available();
		size = available;
		// The buffer is sized once from available and then filled in blocks of up to 32 KB; a file
		// that can't be opened returns null.
		buffer = new byte[available];
		while (notAtEnd)
		{
			blocksize = Math.min(available,maxblocksize);
			if (blocksize>0)
			{
				b = fiS.read(buffer,offset,blocksize);
				offset+=blocksize;
				available-=blocksize;
				notAtEnd = b>0;
			}
			else notAtEnd=false;
		};
		fiS.close();
	}
	catch (IOException e)
	{
		dispError(path,"read error");
	}
	if (buffer != null && buffer.length != size) System.out.println("Data load error: size " + buffer.length + " must be " + size);
	return buffer;
}

public static boolean bSave(String name, byte[] buffer)
{
	boolean res = false;

	try
	{
	   FileOutputStream foS = new FileOutputStream(name);

	   foS.write(buffer);
	   foS.close();
	   res=true;
	}
	catch (IOException e)
	{
	   dispError(name,"enable to save");
	}
	return res;
}

//--- Integer

public static int[] iLoad(String path)
{
	int available, size;
	int[] buffer = null;

	try
	{
		DataInputStream fiS = new DataInputStream(new FileInputStream(path));
		available = fiS.available();
		// Only whole ints are read: a 10-byte file gives 2 ints, and its last 2 bytes are never
		// read.
		size = available/4;
		buffer = new int[size];

		for (int i=0; i<size; i++)
		{
			try
			{
				buffer[i] = fiS.readInt();
			}
			catch (IOException ef)
			{
				// A failed read leaves that slot at 0, and the loop goes on.
				dispError(path,"error in array");
			}
		}

		fiS.close();
	}
	catch (IOException e)
	{
		dispError(path,"enable to open");
	}
	return buffer;
}

public static int iSave(String path, int[] buffer)
{
	int saved = 0;
	int size = buffer.length;

	try
	{
		DataOutputStream fiS = new DataOutputStream(new FileOutputStream(path));

		for (int i=0; i<size; i++)
		{
			try 
			{
				fiS.writeInt(buffer[i]);
				// saved counts only the ints whose write didn't throw, so it can fall short of
				// buffer.length.
				saved++;
			}
			catch (IOException ef)
			{
				dispError(path,"error in array");
			}		   
		}

		fiS.close();
	}
	catch (IOException e)
	{
		dispError(path,"enable to write");
	}
	System.out.println("saved " + saved);
	return saved;
}


}
