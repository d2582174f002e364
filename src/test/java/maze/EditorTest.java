/*
 * Checks the maze editor's clicks, delete, undo/redo and completeness test on a three-vertex maze.
 * The constructor wires four edges into both end vertices' lists and loads the maze into the
 * editor; each test then reads the editor's result back through MazeTest.describe, so expected
 * strings list vertices and edges in list order.
 */
package maze;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Point;

import org.junit.jupiter.api.Test;

class EditorTest {
	Editor editor = new Editor();
	Vertex a = new Vertex("A", 100, 100);
	Vertex b = new Vertex("B", 200, 200);
	Vertex c = new Vertex("C", 300, 100);

	/**
	 * A to B at 45 degrees, two edges between A and C, and B to C; C's list holds B to C between
	 * the two edges from A. B is the initial vertex and C the goal.
	 */
	EditorTest() {
		Edge[] edges = { new Edge(a, b, 1), new Edge(a, c, 2), new Edge(b, c, 4), new Edge(a, c, 3) };
		// Each edge joins its ends' lists in array order, so C's list becomes A/2, B/4, A/3.
		for (int i = 0; i < edges.length; i++) {
			edges[i].firstVertex.add(edges[i]);
			edges[i].secondVertex.add(edges[i]);
		}
		editor.edit(new Instance(new Vertex[] { a, b, c }, b, c));
	}

	String maze() {
		// describe gives the initial and goal names, then each vertex with its place and its edges
		// as other end/cost.
		return MazeTest.describe((Instance) editor.getInstance());
	}

	@Test
	void clickOnA45DegreeEdgeSelectsItForDelete() {
		// (150,150) lies midway along the edge from A(100,100) to B(200,200), so edge A/1
		// disappears from both ends.
		editor.mapClicked(new Point(150, 150));
		editor.deleteClicked();
		assertEquals("B to C: A(100,100) C/2 C/3 B(200,200) C/4 C(300,100) A/2 B/4 A/3", maze());
	}

	@Test
	void undoOfDeleteVertexRestoresTheMazeAndRedoDeletesAgain() {
		String before = maze();
		// A click on A's center selects the vertex; deleting it also drops the edges at A, leaving
		// only B to C.
		editor.mapClicked(new Point(100, 100));
		editor.deleteClicked();
		String deleted = "B to C: B(200,200) C/4 C(300,100) B/4";
		assertEquals(deleted, maze());
		editor.undoOrRedoClicked();
		assertEquals(before, maze());
		editor.undoOrRedoClicked();
		assertEquals(deleted, maze());
	}

	@Test
	void deletingTheInitialOrTheGoalVertexUnsetsItUntilUndone() {
		String before = maze();
		// B is the initial vertex, so once it is deleted the maze has no start and getInstance
		// refuses it.
		editor.mapClicked(new Point(200, 200));
		editor.deleteClicked();
		assertNull(editor.getInstance());
		editor.undoOrRedoClicked();
		assertEquals(before, maze());
		editor.mapClicked(new Point(300, 100));
		editor.deleteClicked();
		assertNull(editor.getInstance());
	}

	@Test
	void setInitialSetGoalAndMoveVertexOnClickedVertices() {
		// Initial stays B, the goal becomes A, and C is selected, then moved from (300,100) to
		// (300,300).
		editor.setInitialClicked();
		editor.mapClicked(new Point(200, 200));
		editor.setGoalClicked();
		editor.mapClicked(new Point(100, 100));
		editor.mapClicked(new Point(300, 100));
		editor.moveVertexClicked();
		editor.mapClicked(new Point(300, 300));
		assertEquals("B to A: A(100,100) B/1 C/2 C/3 B(200,200) A/1 C/4 C(300,300) A/2 B/4 A/3", maze());
	}

	@Test
	void getInstanceRefusesAMazeWithoutInitialOrGoal() {
		// A missing initial vertex and a missing goal are each enough to refuse.
		editor.edit(new Instance(new Vertex[] { a, b, c }, null, c));
		assertNull(editor.getInstance());
		editor.edit(new Instance(new Vertex[] { a, b, c }, a, null));
		assertNull(editor.getInstance());
	}
}
