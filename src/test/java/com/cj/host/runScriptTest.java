/*
 * Tests a JSP tag that runs a command line, using a mocked page context. Output is stored in a
 * page attribute named by the id. Asynch runs leave the page untouched. A false condition skips
 * the command. A command that cannot start raises a JspException. Also checks the variable info
 * declared for the id.
 */
package com.cj.host;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.io.File;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;
import org.junit.Test;

public class runScriptTest {

	PageContext page = mock(PageContext.class);

	runScript tag(String command) {
		runScript t = new runScript();
		t.setPageContext(page);
		t.setCommand(command);
		return t;
	}

	File file() throws Exception {
		File f = File.createTempFile("host", "");
		// Deleting the file keeps only its name, so the test passes only if the command creates
		// it.
		f.delete();
		return f;
	}

	@Test(timeout = 9000)
	public void captures() throws Exception {
		// $IFS keeps the script free of spaces. Only "hi" from stdout should be captured, not the
		// 99999 bytes sent to stderr, all within the timeout.
		runScript t = tag("sh -c head$IFS-c99999$IFS/dev/zero>&2;echo${IFS}hi");
		t.setId("x");
		t.doEndTag();
		verify(page).setAttribute("x", "hi\n", PageContext.PAGE_SCOPE);
	}

	@Test
	public void runsWithoutId() throws Exception {
		File f = file();
		tag("touch " + f).doEndTag();
		// Gives the command time to create the file before checking.
		Thread.sleep(2000);
		assertTrue(f.delete());
	}

	@Test
	public void asynch() throws Exception {
		File f = file();
		runScript t = tag("touch " + f);
		t.setId("x");
		t.setAsynch(true);
		t.doEndTag();
		Thread.sleep(2000);
		assertTrue(f.delete());
		verifyNoInteractions(page);
	}

	@Test
	public void condFalse() throws Exception {
		File f = file();
		runScript t = tag("touch " + f);
		t.setCond(false);
		t.doEndTag();
		Thread.sleep(2000);
		assertFalse(f.exists());
	}

	@Test
	public void fails() {
		try {
			tag("no-such-command").doEndTag();
			fail();
		} catch (JspException e) {
			assertEquals("could not execute no-such-command", e.getMessage());
		}
	}

	@Test
	public void variable() {
		strVariable s = new strVariable();
		VariableInfo v = s.getVariableInfo(new TagData(new Object[][] {{"id", "x"}}))[0];
		assertEquals("x", v.getVarName());
		assertEquals("java.lang.String", v.getClassName());
		assertEquals(VariableInfo.AT_END, v.getScope());
		// No variable is declared when asynch is set or the id is absent.
		assertNull(s.getVariableInfo(new TagData(new Object[][] {{"id", "x"}, {"asynch", "true"}})));
		assertNull(s.getVariableInfo(new TagData(new Object[][] {})));
	}
}
