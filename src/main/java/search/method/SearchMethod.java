package search.method;

import java.util.Vector;

import search.problem.State;

/**
 * The five search methods. They differ only in where a new state is placed in the frontier, from
 * whose front the search takes the next state.
 */
public class SearchMethod {
	private static final int BREADTH_FIRST = 0;
	private static final int DEPTH_FIRST = 1;
	private static final int UNIFORM_COST = 2;
	private static final int GREEDY = 3;
	private static final int A_STAR = 4;

	public static final SearchMethod[] ALL = { new SearchMethod("Breadth-first", BREADTH_FIRST),
			new SearchMethod("Depth-first", DEPTH_FIRST), new SearchMethod("Uniform-cost", UNIFORM_COST),
			new SearchMethod("Greedy", GREEDY), new SearchMethod("A*", A_STAR) };

	private String name;
	private int kind;

	private SearchMethod(String name, int kind) {
		this.name = name;
		this.kind = kind;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only greedy search and A* read the estimates.
	 */
	public boolean usesHeuristic() {
		return kind == GREEDY || kind == A_STAR;
	}

	/**
	 * Places s in the frontier. childIndex counts the children of the same expansion placed before
	 * s, so that depth-first search takes the first child first.
	 */
	void place(Vector frontier, State s, int childIndex) {
		if (kind == BREADTH_FIRST)
			frontier.addElement(s);
		else if (kind == DEPTH_FIRST)
			frontier.insertElementAt(s, childIndex);
		else {
			// After every state whose key is not larger, so that equal keys keep their order.
			int i = 0;
			while (i < frontier.size() && key((State) frontier.elementAt(i)) <= key(s))
				i++;
			frontier.insertElementAt(s, i);
		}
	}

	private double key(State s) {
		if (kind == UNIFORM_COST)
			return s.getPathCost();
		else if (kind == GREEDY)
			return s.getEstimate();
		else
			return s.getPathCost() + s.getEstimate();
	}
}
