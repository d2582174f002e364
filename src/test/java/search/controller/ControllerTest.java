/*
 * Drives a real Controller on the maze problem through its package-private fields and methods.
 * Each test builds fresh windows and disposes of them afterwards. The run helper depends on a
 * combo box selection resetting the search and clearing the log, so the returned log holds only
 * that run. The tests cover loading, editing, saving and opening instances, each method's path and
 * step count on the sample, an unreachable goal, and one-page printing.
 */
package search.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import maze.Maze;
import maze.MazeTest;

/**
 * Runs under a display (xvfb-run): the controller opens its windows as maze.Maze.main does.
 */
class ControllerTest {
	Controller controller = new Controller(new Maze());

	@AfterEach
	void close() {
		// Both windows are disposed after each test so frames don't pile up across tests.
		controller.editorFrame.dispose();
		controller.frame.dispose();
	}

	/** The search log after Run with the given method on the current maze. */
	String run(String method) {
		// Selecting the item fires the resetter, which clears the log and builds a new search
		// before run.
		controller.methodBox.setSelectedItem(method);
		controller.run();
		return controller.logArea.getText();
	}

	@Test
	void sampleBecomesCurrentAndRunsFromItsStart() {
		// No instance yet, so search is null and step writes nothing.
		controller.step();
		assertEquals("", controller.logArea.getText(), "no step without a maze");
		// Item 4 of the File menu is Sample.
		controller.frame.getJMenuBar().getMenu(0).getItem(4).doClick();
		// The first step logs the start with its path cost 0.
		assertTrue(run("Breadth-first").startsWith("[0] Frost\n"));
	}

	@Test
	void editorOkRefusesAnEmptyMazeAndTakesACompleteOne() {
		// A cleared editor gives no instance, so OK leaves current null and keeps the window open.
		controller.showEditor(null);
		controller.editorOk();
		assertNull(controller.current);
		assertTrue(controller.editorFrame.isVisible());
		search.problem.Instance sample = new Maze().createSampleProblem();
		controller.editor.edit(sample);
		controller.editorOk();
		assertFalse(controller.editorFrame.isVisible());
		assertTrue(run("Breadth-first").endsWith("Cost: 690\n"));
	}

	@Test
	void saveThenOpenBringsTheMazeBack(@TempDir Path dir) throws IOException {
		File f = dir.resolve("sample.maze").toFile();
		controller.setCurrent(new Maze().createSampleProblem());
		controller.current.save(f);
		controller.setCurrent(MazeTest.unreachableGoal());
		controller.open(f);
		// Only A* on the reopened sample can reach cost 410; on the unreachable maze it would log
		// no path.
		assertTrue(run("A*").endsWith("Cost: 410\n"));
	}

	@Test
	void openOfAFileThatIsNoMazeKeepsTheCurrentMaze(@TempDir Path dir) throws IOException {
		File f = MazeTest.anotherClass(dir);
		controller.setCurrent(new Maze().createSampleProblem());
		search.problem.Instance before = controller.current;
		// Open fails on the Hashtable file and current stays the same object.
		assertThrows(IOException.class, () -> controller.open(f));
		assertSame(before, controller.current);
	}

	@Test
	void eachMethodFindsItsPathOnTheSample() {
		// Each row gives the method, the log lines before "Path:", the path and its cost.
		String[][] expected = { { "Breadth-first", "9", "Frost MacD Gedney Bennett", "690" },
				{ "Depth-first", "7", "Frost MacD Emery Jenks Ferrin Road Bennett", "460" },
				{ "Uniform-cost", "10", "Frost MacD Emery Jenks Ferrin Bennett", "410" },
				{ "Greedy", "5", "Frost Lane Chapel Gedney Bennett", "450" },
				{ "A*", "7", "Frost MacD Emery Jenks Ferrin Bennett", "410" } };
		controller.setCurrent(new Maze().createSampleProblem());
		for (int i = 0; i < expected.length; i++) {
			String log = run(expected[i][0]);
			String end = "Path:\n" + expected[i][2].replace(' ', '\n') + "\nCost: " + expected[i][3] + "\n";
			assertTrue(log.endsWith(end), log);
			// Log lines minus the path section's lines counts the logged steps, the goal's own
			// step included; for Breadth-first that is 9.
			assertEquals(expected[i][1], "" + (log.split("\n").length - end.split("\n").length), expected[i][0]);
		}
	}

	@Test
	void anUnreachableGoalEndsWithNoPath() {
		controller.setCurrent(MazeTest.unreachableGoal());
		// Step one logs the start, which has no children; step two finds the frontier empty and
		// ends.
		assertEquals("[0] Start\nNo path to the goal.\n", run("Uniform-cost"));
		controller.step();
		// After the end, step returns at once and the log stays the same.
		assertEquals("[0] Start\nNo path to the goal.\n", controller.logArea.getText(), "no step after the end");
	}

	@Test
	void printablePaintsTheSampleOnOnePage() throws Exception {
		controller.setCurrent(new Maze().createSampleProblem());
		controller.step();
		// 612 by 792 matches the default PageFormat's paper size in points.
		BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(java.awt.Color.white);
		g.fillRect(0, 0, 612, 792);
		PageFormat page = new PageFormat();
		assertEquals(Printable.PAGE_EXISTS, controller.printable.print(g, page, 0));
		assertEquals(Printable.NO_SUCH_PAGE, controller.printable.print(g, page, 1));
		int marked = 0;
		for (int x = 0; x < 612; x++)
			for (int y = 0; y < 792; y++)
				if (image.getRGB(x, y) != 0xffffffff)
					marked++;
		// Any non-white pixel shows the display painted something onto the page.
		assertTrue(marked > 0);
	}
}
