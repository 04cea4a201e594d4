/*
 * Stand-in for the native PDF engine's view of one open document (com.adobe.reader), which can't
 * be had. The engine keeps its drawn pages in ARApp's bitmap pool under this document.
 */
package com.adobe.reader;

public class ARDocViewManager
{
	ARDocViewManager()
	{
	}
}
