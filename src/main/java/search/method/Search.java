package search.method;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import search.problem.Display;
import search.problem.Instance;
import search.problem.State;

/**
 * One graph search of an instance, a step at a time, shown on a display and written to a log.
 */
public class Search {
	private SearchMethod method;
	private Heuristic heuristic;
	private Display display;
	private PrintWriter log;
	private Vector frontier = new Vector(); // of States
	private Vector expanded = new Vector(); // of States
	private boolean ended;

	/**
	 * The heuristic is passed to the states only when the method uses it.
	 */
	public Search(Instance instance, SearchMethod method, Heuristic heuristic, Display display, PrintWriter log) {
		this.method = method;
		this.heuristic = method.usesHeuristic() ? heuristic : null;
		this.display = display;
		this.log = log;
		frontier.addElement(instance.initialState());
	}

	public boolean hasEnded() {
		return ended;
	}

	/**
	 * Takes the next state that was not expanded yet off the frontier, shows and logs it, and
	 * either ends at the goal or expands it. An empty frontier ends the search with no path.
	 */
	public void step() {
		if (ended)
			return;
		State state = null;
		while (state == null && !frontier.isEmpty()) {
			state = (State) frontier.elementAt(0);
			frontier.removeElementAt(0);
			if (expanded.contains(state))
				state = null;
		}
		if (state == null) {
			ended = true;
			display.setState(null);
			log.println("No path to the goal.");
			return;
		}
		display.setState(state);
		log.print("[" + state.getPathCost() + "] ");
		state.log(log);
		if (state.isGoal()) {
			ended = true;
			Vector path = new Vector();
			for (State s = state; s != null; s = s.getParent())
				path.insertElementAt(s, 0);
			log.println("Path:");
			for (int i = 0; i < path.size(); i++)
				((State) path.elementAt(i)).log(log);
			log.println("Cost: " + state.getPathCost());
			return;
		}
		expanded.addElement(state);
		Enumeration children = state.expand(heuristic);
		int placed = 0;
		while (children.hasMoreElements()) {
			State child = (State) children.nextElement();
			if (!expanded.contains(child))
				method.place(frontier, child, placed++);
		}
	}
}
