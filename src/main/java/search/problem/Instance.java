/*
 * Declares how an instance is saved and where its search starts.
 */
package search.problem;

import java.io.File;
import java.io.IOException;

public interface Instance {
	void save(File f) throws IOException;

	State initialState();
}
