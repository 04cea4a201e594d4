/*
 * Resolves a relative path against a folder, as an injectable singleton that holds no state.
 */
package au.gov.melvono.houseofreps.utils;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FileUtils {

	@Inject
	public FileUtils() {
	}

	/**
	 * Returns the file at the given relative path under the given folder.
	 */
	public File appendPathToFile(File file, String path) {
		return new File(file, path);
	}
}
