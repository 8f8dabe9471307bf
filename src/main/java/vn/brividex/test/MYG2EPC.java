package vn.brividex.test;

import vn.brividex.epccoding.TCCoding;

public class MYG2EPC {
	public static void main(String[] args) {
		String ASSETCODE = "ML-000050";
	    
	    String[] RESULT;
	   
	    TCCoding coding = new TCCoding();
	    // The serial is random, so the EPC changes each run; only the asset code is checked.
	    String EPC = coding.encode(ASSETCODE);
	    
	    System.out.println("ASSETCODE:"+ASSETCODE);
	    System.out.println("EPC:"+EPC);

	    RESULT = coding.decode(EPC);
	    
	    System.out.println("ASSETCODE(DECODED):"+RESULT[0]);
	}
}
