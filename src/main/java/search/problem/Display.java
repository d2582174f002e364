package search.problem;

import java.awt.Dimension;

/**
 * Shows an instance and the state the search is at. The controller adds it as a Component.
 */
public interface Display {
	void setInstance(Instance i);

	/**
	 * A null state shows no current state.
	 */
	void setState(State s);

	/**
	 * The size of the whole picture, for printing.
	 */
	Dimension getPrintSize();
}
