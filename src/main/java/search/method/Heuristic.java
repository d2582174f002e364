package search.method;

import search.problem.State;

/**
 * An estimate of the cost from a state to the goal, for greedy search and A*.
 */
public abstract class Heuristic {
	private String name;

	public Heuristic(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract double estimate(State s);
}
