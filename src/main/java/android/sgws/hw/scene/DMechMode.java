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
		int j=is.readShort();
		ap=new short[j];
		for(i=0;i<j;++i)
			ap[i]=is.readShort();
	}
	
	/**
	 * The copy gets its own array, so changing it doesn't change obj.
	 */
	public DMechMode(DMechMode obj){
		this.ap=new short[obj.ap.length];

		int i=0;
		for(i=0;i<ap.length;++i)
			ap[i]=obj.ap[i];
	}

}
