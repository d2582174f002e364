/*
 * Plugs the maze problem into the search framework: it names the problem, hands out its editor and
 * display, loads saved instances, builds a fixed sample graph and supplies a straight-line
 * distance heuristic. main starts a Controller with a new Maze. Saved files are read back through
 * a class filter, so the only classes that can be deserialized are maze types, Vector and Object.
 */
package maze;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

import search.controller.Controller;
import search.method.Heuristic;
import search.problem.Problem;

public class Maze implements Problem {
	public String getName() {
		return "Maze";
	}

	public search.problem.Editor createEditor() {
		return new Editor();
	}

	public search.problem.Display createDisplay() {
		return new Display();
	}

	public search.problem.Instance readProblem(File f) throws IOException {
		FileInputStream fis = new FileInputStream(f);
		Instance instance;
		try {
			ObjectInputStream ois = new ObjectInputStream(fis);
			// The filter admits classes in the maze package, Vector and Object, and the final !*
			// rejects every other class; it must be set before readObject runs.
			ois.setObjectInputFilter(
					ObjectInputFilter.Config.createFilter("maze.*;java.util.Vector;java.lang.Object;!*"));
			instance = (Instance) ois.readObject();
		} catch (ClassNotFoundException cnfe) {
			// A missing class is reported as a corrupt stream, so callers only need to handle
			// IOException.
			throw new StreamCorruptedException("Class name mismatch");
		} finally {
			// The file is closed however reading ends.
			fis.close();
		}
		return instance;
	}

	public search.problem.Instance createSampleProblem() {
		// Ten vertices sit at fixed screen positions; each edge is added to both of its end
		// vertices so it can be followed from either side.
		Vertex frostVertex = new Vertex("Frost", 50, 50);
		Vertex macdVertex = new Vertex("MacD", 150, 50);
		Vertex emeryVertex = new Vertex("Emery", 250, 50);
		Vertex jenksVertex = new Vertex("Jenks", 350, 50);
		Vertex laneVertex = new Vertex("Lane", 50, 250);
		Vertex ferrinVertex = new Vertex("Ferrin", 350, 250);
		Vertex roadVertex = new Vertex("Road", 450, 250);
		Vertex chapelVertex = new Vertex("Chapel", 50, 350);
		Vertex gedneyVertex = new Vertex("Gedney", 250, 350);
		Vertex bennettVertex = new Vertex("Bennett", 450, 350);
		Edge edge1 = new Edge(emeryVertex, jenksVertex, 90);
		emeryVertex.add(edge1);
		jenksVertex.add(edge1);
		Edge edge2 = new Edge(macdVertex, emeryVertex, 60);
		macdVertex.add(edge2);
		emeryVertex.add(edge2);
		Edge edge3 = new Edge(frostVertex, macdVertex, 80);
		frostVertex.add(edge3);
		macdVertex.add(edge3);
		Edge edge4 = new Edge(frostVertex, laneVertex, 110);
		frostVertex.add(edge4);
		laneVertex.add(edge4);
		Edge edge5 = new Edge(laneVertex, chapelVertex, 60);
		laneVertex.add(edge5);
		chapelVertex.add(edge5);
		Edge edge6 = new Edge(macdVertex, gedneyVertex, 500);
		macdVertex.add(edge6);
		gedneyVertex.add(edge6);
		Edge edge7 = new Edge(chapelVertex, gedneyVertex, 170);
		chapelVertex.add(edge7);
		gedneyVertex.add(edge7);
		Edge edge8 = new Edge(jenksVertex, ferrinVertex, 110);
		jenksVertex.add(edge8);
		ferrinVertex.add(edge8);
		Edge edge9 = new Edge(roadVertex, bennettVertex, 60);
		roadVertex.add(edge9);
		bennettVertex.add(edge9);
		Edge edge10 = new Edge(ferrinVertex, roadVertex, 60);
		ferrinVertex.add(edge10);
		roadVertex.add(edge10);
		Edge edge11 = new Edge(gedneyVertex, bennettVertex, 110);
		gedneyVertex.add(edge11);
		bennettVertex.add(edge11);
		Edge edge12 = new Edge(ferrinVertex, bennettVertex, 70);
		ferrinVertex.add(edge12);
		bennettVertex.add(edge12);
		Edge edge13 = new Edge(emeryVertex, ferrinVertex, 400);
		emeryVertex.add(edge13);
		ferrinVertex.add(edge13);
		Vertex[] vertices = { frostVertex, macdVertex, emeryVertex, jenksVertex, laneVertex, ferrinVertex, roadVertex,
				chapelVertex, gedneyVertex, bennettVertex };
		// The search starts at the first vertex in the array and ends at the last.
		return new Instance(vertices, frostVertex, bennettVertex);
	}

	public Heuristic[] allHeuristics() {
		// Returns a single heuristic; it casts its argument to this package's State, so it only
		// works on states from this problem.
		return new Heuristic[] { new Heuristic("Crow") {
			public double estimate(search.problem.State s) {
				Vertex v = ((State) s).vertex;
				Vertex g = ((State) s).instance.goalVertex;
				// Euclidean distance between vertex centers: for example, from (50,50) to
				// (450,350) the square root of 400*400 + 300*300 gives 500.
				return Math.sqrt((v.centerX - g.centerX) * (v.centerX - g.centerX)
						+ (v.centerY - g.centerY) * (v.centerY - g.centerY));
			}
		} };
	}

	public static void main(String[] args) {
		new Controller(new Maze());
	}
}
