/*
 * Compares the two files named by the first two arguments byte by byte. For each offset where they
 * differ, it prints the offset and both bytes as eight-digit binary strings, and it stops at the
 * end of the shorter file.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class compare {

	public static void main(String[] args) throws IOException {

		File f1 = new File(args[0]);
		File f2 = new File(args[1]);
		
		System.out.println("Datei 1: "+f1+" "+f1.length()+"bytes");
		System.out.println("Datei 2: "+f2+" "+f2.length()+"bytes");
		// Differing lengths only trigger a warning, and bytes past the end of the shorter file are
		// never compared.
		if (f1.length() != f2.length()) System.out.println("Dateigrößen sind unterschiedlich! Vergleich wird unvollständig sein!");
		
		
		FileInputStream fin1 = new FileInputStream(f1);
		FileInputStream fin2 = new FileInputStream(f2);

		int i1 = fin1.read();
		int i2 = fin2.read();
		long count = 0l;
		
		while((i1 > -1) && (i2 > -1)) {

			// read returns 0 to 255, or -1 at the end, so the mask keeps the value; count is the
			// zero-based offset.
			if ((i1 & 255) != (i2 & 255))  {
				System.out.println("=== "+count+" ===");
				System.out.println("	 Byte1 "+fillByte(Integer.toBinaryString(i1 & 255)));
				System.out.println("	 Byte2 "+fillByte(Integer.toBinaryString(i2 & 255)));
			}
			i1 = fin1.read();
			i2 = fin2.read();
			count++;
		}
		fin1.close();
		fin2.close();
		
	}

	/**
	 * Left-pads with zeros to eight digits, e.g. "101" becomes "00000101".
	 */
	private static String fillByte(String bitPattern) {

		while (bitPattern.length() < 8) {
			bitPattern = "0"+bitPattern;
		}

		return bitPattern;
		
	}

}
