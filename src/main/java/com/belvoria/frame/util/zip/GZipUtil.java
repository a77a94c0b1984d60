/*
 * Compresses a string with GZIP into a byte-preserving string, and restores the original text from
 * one. Null or empty input is returned unchanged by both methods. Only strings produced by gZip
 * are valid input to unZip.
 */
package com.belvoria.frame.util.zip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtil {
	
	//字符串gzip压缩 避免传送的数据过大
	public static String gZip(String primStr) throws IOException{
	    if (primStr == null || primStr.length() <= 0) { 
	        return primStr; 
	    }
	    ByteArrayOutputStream out = new ByteArrayOutputStream(); 
	    GZIPOutputStream gzip = new GZIPOutputStream(out);
	    // getBytes() with no argument encodes with the platform default charset.
	    gzip.write(primStr.getBytes());
	    gzip.close(); 
	    return out.toString("ISO-8859-1");
	}
	
	//解压 gZip
	public static String unZip(String primStr) throws IOException {
	    if (primStr == null || primStr.length() == 0) { 
	        return primStr; 
	    }
	    ByteArrayOutputStream out=new ByteArrayOutputStream(); 
	    ByteArrayInputStream in=new ByteArrayInputStream(primStr.getBytes("ISO-8859-1")); 
	    GZIPInputStream gunzip = new GZIPInputStream(in); 
	    byte[] buffer=new byte[256]; 
	    int n; 
	    // read returns -1 at end of stream, and each pass copies up to 256 decompressed bytes.
	    while ((n = gunzip.read(buffer)) >= 0) { 
	        out.write(buffer,0,n); 
	    }  
	    return new String(out.toByteArray(),"UTF-8"); 
	}

}
