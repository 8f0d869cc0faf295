/*
 * Holds the data of a benefit post click: minutes, a date, a first name and an image list that
 * starts out null.
 */
package com.jalneno.customerapp.utils;

import java.util.List;

public class BenefitPostClickData {
	
	public NameValuePairs nameValuePairs;
	
	
	public class NameValuePairs{
		public String psyMin;
		public String psyDate;
		public String psyNameFirst;
		public List<String> images=null;
		
	}

}
