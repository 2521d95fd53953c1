/*
 * Runs a command on its own thread and waits for it; failures only print to standard error.
 */
package com.cj.host;

public class execAsynch extends Thread {

	private String command=null;

	public execAsynch( String val ) {
		command=val;
	}

	public void run( ) {
		try {
			Runtime.getRuntime().exec(command).waitFor();
		} catch  (Exception e) {
			System.err.println( "could not execute " + command );
		}
	}
}
