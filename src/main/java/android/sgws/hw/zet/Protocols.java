/*
 * Builds an XML request body from tag/value pairs for one server URL and extracts tagged values
 * from a reply. Callers call write once per field, then HttpConnet calls getData to get the UTF-8
 * bytes it POSTs. getValue reads a reply held in a ContextString and removes each element it
 * reads.
 */
package android.sgws.hw.zet;

import android.sgws.hw.tools.Tool;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class Protocols 
{
	public Vector<String> protocols = new Vector<String>();
	public String serverURL;
	
	public Protocols(String serverURL) {
		this.serverURL = serverURL;
	}

	public void write(String tag, String value) 
	{
		// Tag names are lowercased and the value is inserted as-is, without escaping.
		protocols.addElement("<"+tag.toLowerCase()+">"+value+"</"+tag.toLowerCase()+">");
	}

	/**
	 * Gives the XML header followed by <request>, then each entry in insertion order, then
	 * </request>. Returns null if the UTF-8 encoding throws.
	 */
	public byte[] getData(){
		StringBuffer strbuff = new StringBuffer();
		strbuff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<request>");
		for (int i = 0; i < protocols.size(); i++) {
			strbuff.append(protocols.elementAt(i).toString());
			Tool.println(protocols.elementAt(i).toString());
		}
		strbuff.append("</request>");
		byte bytes[] =null;
		try {
			bytes = strbuff.toString().getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return bytes;
	}
	
	/**
	 * Same entry order as getData, but the entries are wrapped in the bare word "request" rather
	 * than in tags, and the result is returned as a String.
	 */
	public String getProtocols(){
		StringBuffer strbuff = new StringBuffer();
		strbuff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("request");
		for (int i = 0; i < protocols.size(); i++) {
			strbuff.append(protocols.elementAt(i).toString());
		}
		strbuff.append("request");
		return strbuff.toString();
	}

	/**
	 * Returns the text between the first open tag and the first close tag, then cuts that element
	 * out of context.text. With "<a>1</a><a>2</a>", two calls for "a" return "1" and then "2". A
	 * missing tag returns "".
	 */
	public static String getValue(String tag, ContextString context){
		String value = "";
		String openTag = "<"+tag.toLowerCase()+">";
		String closeTag = "</"+tag.toLowerCase()+">";
		if(context.text.indexOf(openTag)>=0){
			int start = context.text.indexOf(openTag)+openTag.length();
			int end = context.text.indexOf(closeTag);
			value = context.text.substring(start, end);
			
			int cutEnd = context.text.indexOf(closeTag)+closeTag.length();
			context.text = context.text.substring(0, context.text.indexOf(openTag))+context.text.substring(cutEnd);
		}
		return value;
	}
}
