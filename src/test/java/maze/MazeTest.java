/*
 * Tests the maze problem: save and read round trips, refusal of a file holding another class, and
 * how states expand. describe turns an instance into one comparable string, and unreachableGoal
 * and anotherClass build inputs reused by ControllerTest. The expected costs and estimates come
 * from the sample maze.
 */
package maze;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.util.Enumeration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import search.method.Heuristic;

public class MazeTest {
	Maze maze = new Maze();
	/**
	 * Cast to the maze's own Instance so describe can read its vertices.
	 */
	Instance sample = (Instance) maze.createSampleProblem();

	/** Two vertices and no edge, so the goal can't be reached from the start. */
	public static search.problem.Instance unreachableGoal() {
		Vertex start = new Vertex("Start", 50, 50);
		Vertex goal = new Vertex("Goal", 150, 50);
		// With no edges the start expands to nothing, so any search ends after one step.
		return new Instance(new Vertex[] { start, goal }, start, goal);
	}

	/** Every vertex with its place, then its edges as the other end and the cost, in list order. */
	static String describe(Instance instance) {
		String s = instance.initialVertex.name + " to " + instance.goalVertex.name + ":";
		for (int i = 0; i < instance.vertices.length; i++) {
			Vertex v = instance.vertices[i];
			s += " " + v.name + "(" + v.centerX + "," + v.centerY + ")";
			for (int j = 0; j < v.edges.size(); j++) {
				Edge e = (Edge) v.edges.elementAt(j);
				s += " " + e.otherEnd(v).name + "/" + e.cost;
			}
		}
		return s;
	}

	@Test
	void savedMazeReadsBackTheSame(@TempDir Path dir) throws IOException {
		File f = dir.resolve("sample.maze").toFile();
		sample.save(f);
		// Equal descriptions mean every vertex, place, edge order and cost survived the round
		// trip.
		assertEquals(describe(sample), describe((Instance) maze.readProblem(f)));
	}

	/** A file in dir that holds a Hashtable, not a maze. */
	public static File anotherClass(Path dir) throws IOException {
		File f = dir.resolve("other.maze").toFile();
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(f));
		// A valid serialized object of the wrong class, so readProblem has to refuse it by type
		// and not by a broken stream.
		oos.writeObject(new java.util.Hashtable());
		oos.close();
		return f;
	}

	@Test
	void fileHoldingAnotherClassIsRefused(@TempDir Path dir) throws IOException {
		File f = anotherClass(dir);
		assertThrows(IOException.class, () -> maze.readProblem(f));
	}

	@Test
	void childrenFollowTheEdgeListWithAddedCostsAndEstimatesOnlyWithAHeuristic() {
		State frost = (State) sample.initialState();
		// MacD is Frost's first child, reached at cost 80.
		State macd = (State) frost.expand(null).nextElement();
		assertEquals(80, macd.getPathCost());
		String children = "";
		for (Enumeration e = macd.expand(null); e.hasMoreElements();) {
			State child = (State) e.nextElement();
			children += " " + child.vertex.name + "/" + child.getPathCost() + "/" + child.getEstimate();
		}
		// Each child's cost adds one edge to MacD's 80, e.g. Emery 140 = 80 + 60; the parent Frost
		// shows up as a child too, and with no heuristic every estimate stays 0.0.
		assertEquals(" Emery/140/0.0 Frost/160/0.0 Gedney/580/0.0", children);
		Heuristic crow = maze.allHeuristics()[0];
		// With the first heuristic, the estimate is set on the child, here sqrt(300² + 300²),
		// about 424.26.
		assertEquals(Math.sqrt(300 * 300 + 300 * 300), ((State) frost.expand(crow).nextElement()).getEstimate());
	}
}
