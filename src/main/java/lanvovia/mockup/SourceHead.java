/*
 * Holds header text read from a file in the platform default charset, with each line ending in
 * LineSeparator.getUse() whatever its original ending. getHead returns an empty string until init
 * succeeds, and a failed read leaves the previous text in place.
 */
package lanvovia.mockup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class SourceHead {

	private static String head = "";
	
	public static void init( File f ) throws FileNotFoundException, IOException {
		
		StringBuffer buf = new StringBuffer();
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f)));

		try {
			while(true){
				String line = br.readLine();
				if ( line == null ) {
					break;
				}
				buf = buf.append( line );
				buf = buf.append( LineSeparator.getUse() );
			}
		}
		finally {
			br.close();
		}
		head = buf.toString();
	}
	
	public static String getHead() {
		
		return head;
	}
}
