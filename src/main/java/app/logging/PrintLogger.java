/*
 * Writes each log line with println to a PrintStream when mode is 0 and to a PrintWriter for any
 * other mode, casting the single delegate to the type the mode implies.
 */
package app.logging;

import font.FontFileReader;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class PrintLogger extends FontFileReader {
	public final int mode;
	public final Object delegate;

	public PrintLogger(int i, Object printStreamOrPrintWriter) {
		mode = i;
		delegate = printStreamOrPrintWriter;
	}

	@Override
	public final void printLine(String str) {
		switch (mode) {
			case 0:
				((PrintStream) delegate).println(str);
				break;
			default:
				((PrintWriter) delegate).println(str);
				break;
		}
	}
}
