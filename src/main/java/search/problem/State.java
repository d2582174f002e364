package search.problem;

import java.io.PrintWriter;
import java.util.Enumeration;

import search.method.Heuristic;

/**
 * A node of the search: the state it stands for, the state it was reached from and the cost of
 * the path that led to it.
 */
public abstract class State {
	private State parent;
	private int pathCost;
	private double estimate;

	/**
	 * cost is the cost of the one step from parent to this state; the initial state has no parent
	 * and cost 0.
	 */
	public State(State parent, int cost) {
		this.parent = parent;
		pathCost = (parent == null ? 0 : parent.pathCost) + cost;
	}

	public State getParent() {
		return parent;
	}

	public int getPathCost() {
		return pathCost;
	}

	public double getEstimate() {
		return estimate;
	}

	public void setEstimate(double e) {
		estimate = e;
	}

	public abstract boolean isGoal();

	/**
	 * The child states, each with its estimate set when heuristic is not null.
	 */
	public abstract Enumeration expand(Heuristic heuristic);

	public abstract void log(PrintWriter pw);
}
