package android.sgws.hw.scene;

import java.io.DataInputStream;
import java.io.IOException;

public class DMechMode {
	public	short[]		ap;

	
	/**
	 * Reads a short count followed by that many shorts; a negative count throws
	 * NegativeArraySizeException.
	 */
	public DMechMode(DataInputStream is)throws IOException{
		int i=0;
		int count=is.readShort();
		ap=new short[count];
		for(i=0;i<count;++i)
			ap[i]=is.readShort();
	}
	
	/**
	 * The copy gets its own array, so changing it doesn't change source.
	 */
	public DMechMode(DMechMode source){
		this.ap=new short[source.ap.length];

		int i=0;
		for(i=0;i<ap.length;++i)
			ap[i]=source.ap[i];
	}

}
