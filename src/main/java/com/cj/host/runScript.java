/*
 * JSP tag handler that runs a system command when its end tag is reached. Attributes set through
 * the setters steer the run: cond false skips it, asynch hands the command to an execAsynch
 * thread, and otherwise the command runs inline. When id is set, its standard output is stored as
 * a page-scope String. Every return path resets the attributes.
 */
package com.cj.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class runScript extends TagSupport { 
 
	PageContext pageContext;


	private boolean asynch=false;
	private String id=null;
	private String command=null;
	private boolean cond = true;
	
	public void setAsynch( boolean val ) {
		asynch=val;
	}
		
	public boolean getAsynch(  ) {
		return asynch;
	}
		
	public void setId( String val ) {
		id=val;
	}

	public String getId(   ) {
		return id;
	}


	public void setCommand(String val) { 
		command = val;
	}
 
	public String getCommand( ) {
		return command;
	}

	public void setCond(boolean val) { 
		cond = val;
	}

	public boolean getCond() { 
		return cond;
	}	
 
 
	public void setPageContext(PageContext pageContext){
		this.pageContext = pageContext;
	}

	public int doEndTag() throws JspException { 
		StringBuffer buf = new StringBuffer("");

		if ( !cond) {
			dropData() ;
			return Tag.EVAL_PAGE;
		}

		if (asynch) {
			new execAsynch(command).start();
			dropData() ;
			return Tag.EVAL_PAGE;
		} else {

			try {
				Runtime r = Runtime.getRuntime();
				Process p = r.exec(command);
				// Stderr is drained on its own thread so the process cannot stall on a full error
				// pipe while stdout is read here.
				new Thread(() -> { try { while (p.getErrorStream().read() >= 0); } catch (Exception x) { } }).start();

				// Without an id the process is started but neither read nor waited for.
				if (id != null) {
					BufferedReader is = new BufferedReader(new InputStreamReader(p.getInputStream()));
					String line;
					while ( (line = is.readLine()) != null) {
						buf.append( line );
						// Each line gets a newline, so output "a\nb" is stored as "a\nb\n".
						buf.append( "\n" );
					}
					p.waitFor(); // wait for process to complete
					is.close();
					pageContext.setAttribute( id, buf.toString(), PageContext.PAGE_SCOPE );
				}
				dropData();
				return Tag.EVAL_PAGE;

			} catch  (Exception e) {
				// Any failure in exec, reading or waiting surfaces as this single exception naming
				// the command.
				throw new JspException( "could not execute " + command );
			}
		}
 	}

	public void release( ) { 
		dropData( );
	}

	/**
	 * Restores the attribute defaults so a reused handler instance starts from defaults.
	 */
	private void dropData( ) { 
		asynch=false;
		id=null;
		command=null;
		cond=true;
	}
	 

}
