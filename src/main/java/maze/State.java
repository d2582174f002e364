/*
 * A search node placed at one vertex of a maze instance, linked to its parent with a step cost.
 * Equality and hashing use only the vertex, so two paths that reach the same vertex count as the
 * same state. expand produces one child per edge of the vertex, lazily.
 */
package maze;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;

import search.method.Heuristic;

public class State extends search.problem.State implements Serializable {
	Instance instance;
	Vertex vertex;

	static final long serialVersionUID = -9181653127320962473L;

	public State(State parent, int c, Instance in, Vertex vx) {
		super(parent, c);
		instance = in;
		vertex = vx;
	}

	public boolean isGoal() {
		return vertex == instance.goalVertex;
	}

	public boolean equals(Object o) {
		return o instanceof State && vertex == ((State) o).vertex;
	}

	public int hashCode() {
		// The same vertex always has the same name, so this hash stays consistent with equals.
		return vertex.name.hashCode();
	}

	public Enumeration expand(Heuristic heuristic) {
		return new Enumeration() {
			private int nextIndex = 0;

			public boolean hasMoreElements() {
				return (nextIndex < vertex.edges.size());
			}

			public Object nextElement() {
				State s = new State(State.this, ((Edge) vertex.edges.elementAt(nextIndex)).cost, instance,
						((Edge) vertex.edges.elementAt(nextIndex)).otherEnd(vertex));
				nextIndex++;
				if (heuristic != null)
					s.setEstimate(heuristic.estimate(s));
				return s;
			}
		};
	}

	public void log(PrintWriter pw) {
		pw.println(vertex.name);
	}
}
