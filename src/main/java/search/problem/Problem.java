package search.problem;

import java.io.File;
import java.io.IOException;

import search.method.Heuristic;

/**
 * A kind of problem that the search methods can work on: it makes the editor, the display and
 * the instances of its problem, and names the heuristics that fit it.
 */
public interface Problem {
	String getName();

	Editor createEditor();

	Display createDisplay();

	Instance readProblem(File f) throws IOException;

	Instance createSampleProblem();

	Heuristic[] allHeuristics();
}
