/*
 * Stand-in for the native PDF engine's loader (com.adobe.reader), which can't be had. The engine
 * here is plain Java, so there is no native library to load: the path is not opened and the
 * engine is ready as soon as it is asked.
 */
package com.adobe.reader;

public class JNIInitializer
{
	public static boolean ensureInit(final String libraryPath)
	{
		return true;
	}
}
