/*
 * At translation time, declares a String page variable named by id, visible after the tag, unless
 * id is absent or asynch is true.
 */
package com.cj.host;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class strVariable extends TagExtraInfo {  


public VariableInfo[] getVariableInfo(TagData data) {  
	String id=data.getAttributeString("id");
	String asynch=data.getAttributeString("asynch");
	if ( id == null) {
		return null;
	} 
	// Matches "true" in any letter case, mirroring runScript.
	if ( asynch != null && asynch.toUpperCase().equals("TRUE") ) {
		return null;
	}	
	return new VariableInfo[] { new VariableInfo(id,"java.lang.String",true,VariableInfo.AT_END) };
}  
  
}
