package search.problem;

import javax.swing.JFrame;

/**
 * Builds or changes an instance. The controller adds it as a Component to its editor window.
 */
public interface Editor {
	void clear();

	/**
	 * Called each time the editor window f is shown.
	 */
	void showing(JFrame f);

	/**
	 * Returns the edited instance, or null when it is not complete.
	 */
	Instance getInstance();

	void edit(Instance i);
}
