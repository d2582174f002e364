/*
 * Builds the main window and a separate editor window from whatever the Problem supplies, then
 * reacts to menu items, combo boxes and buttons. The current instance and the running search are
 * shared state: setCurrent hands an instance to the display and calls reset, and reset builds a
 * fresh Search from the chosen method and heuristic. Step and Run only advance that search, so
 * they do nothing until an instance has been set. Every search writes through one PrintWriter that
 * appends to the log area.
 */
package search.controller;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import search.method.Heuristic;
import search.method.Search;
import search.method.SearchMethod;
import search.problem.Display;
import search.problem.Editor;
import search.problem.Instance;
import search.problem.Problem;

/**
 * The program's main window, built only through the Problem it is handed: the problem's display,
 * the File menu, the search methods and heuristics, Step, Run and Reset, and the search log.
 */
public class Controller {
	/**
	 * The display, editor and heuristics are fetched from the problem once, in the constructor,
	 * and reused for every instance.
	 */
	Problem problem;
	Display display;
	Editor editor;
	Heuristic[] heuristics;
	/**
	 * Stays null until New/Edit with OK, Open or Sample supplies an instance; Save, Step and Run
	 * do nothing while it is null.
	 */
	Instance current;
	Search search;

	JFrame frame;
	JFrame editorFrame;
	JComboBox methodBox;
	JComboBox heuristicBox;
	JTextArea logArea = new JTextArea(12, 50);
	/**
	 * PrintWriter built on a bare Writer adds no buffer, so each write lands in the text area at
	 * once; flush and close have nothing to release.
	 */
	PrintWriter log = new PrintWriter(new Writer() {
		public void write(char[] buffer, int offset, int length) {
			logArea.append(new String(buffer, offset, length));
		}

		public void flush() {
		}

		public void close() {
		}
	});

	public Controller(Problem p) {
		problem = p;
		display = p.createDisplay();
		editor = p.createEditor();
		heuristics = p.allHeuristics();

		frame = new JFrame(p.getName());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The display must also be a Component, or this cast throws.
		frame.getContentPane().add((Component) display, BorderLayout.CENTER);

		// File menu

		JMenu menu = new JMenu("File");
		JMenuItem item = new JMenuItem("New");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// New shows a cleared editor; current is untouched until OK accepts a complete
				// instance.
				showEditor(null);
			}
		});
		menu.add(item);
		item = new JMenuItem("Edit");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With no current instance this acts like New, since showEditor clears the editor
				// on null.
				showEditor(current);
			}
		});
		menu.add(item);
		item = new JMenuItem("Open...");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
					try {
						open(chooser.getSelectedFile());
					} catch (IOException ioe) {
						showError(ioe);
					}
				}
			}
		});
		menu.add(item);
		item = new JMenuItem("Save...");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				// With no current instance the && stops before the dialog, so Save shows nothing
				// at all.
				if (current != null && chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
					try {
						current.save(chooser.getSelectedFile());
					} catch (IOException ioe) {
						showError(ioe);
					}
				}
			}
		});
		menu.add(item);
		item = new JMenuItem("Sample");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setCurrent(problem.createSampleProblem());
			}
		});
		menu.add(item);
		item = new JMenuItem("Print...");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				print();
			}
		});
		menu.add(item);
		item = new JMenuItem("Quit");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		menu.add(item);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menu);
		frame.setJMenuBar(menuBar);

		// methods, heuristics and buttons

		String[] names = new String[SearchMethod.ALL.length];
		// Names are listed in the order of SearchMethod.ALL, so a selected index maps straight
		// back to its method in reset.
		for (int i = 0; i < names.length; i++)
			names[i] = SearchMethod.ALL[i].getName();
		methodBox = new JComboBox(names);
		names = new String[heuristics.length];
		// Same order as heuristics, for the same index lookup.
		for (int i = 0; i < names.length; i++)
			names[i] = heuristics[i].getName();
		heuristicBox = new JComboBox(names);
		// A change of method or heuristic starts the search again.
		ActionListener resetter = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reset();
			}
		};
		// JComboBox also fires this listener when its selection is set in code, so programmatic
		// choices restart the search too.
		methodBox.addActionListener(resetter);
		heuristicBox.addActionListener(resetter);
		JButton stepButton = new JButton("Step");
		stepButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				step();
			}
		});
		JButton runButton = new JButton("Run");
		runButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				run();
			}
		});
		JButton resetButton = new JButton("Reset");
		// Reset shares the resetter, so it clears the log and starts over just as a new selection
		// does.
		resetButton.addActionListener(resetter);
		// One column, as many rows as needed, 5-pixel gaps.
		JPanel controls = new JPanel(new GridLayout(0, 1, 5, 5));
		controls.add(methodBox);
		controls.add(heuristicBox);
		controls.add(stepButton);
		controls.add(runButton);
		controls.add(resetButton);
		// The wrapping panel's default FlowLayout keeps the controls at their preferred height
		// instead of being stretched down the east edge.
		JPanel east = new JPanel();
		east.add(controls);
		frame.getContentPane().add(east, BorderLayout.EAST);

		// Only the log writes here.
		logArea.setEditable(false);
		frame.getContentPane().add(new JScrollPane(logArea), BorderLayout.SOUTH);

		// editor window

		editorFrame = new JFrame(p.getName() + " Editor");
		editorFrame.getContentPane().add((Component) editor, BorderLayout.CENTER);
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editorOk();
			}
		});
		JPanel okPanel = new JPanel();
		okPanel.add(okButton);
		editorFrame.getContentPane().add(okPanel, BorderLayout.SOUTH);
		editorFrame.pack();

		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Shows the editor window on instance i, or empty when i is null.
	 */
	void showEditor(Instance i) {
		if (i == null)
			editor.clear();
		else
			editor.edit(i);
		// The editor hears about each showing before the window appears.
		editor.showing(editorFrame);
		editorFrame.setVisible(true);
	}

	/**
	 * An incomplete instance keeps the editor open; the editor shows why.
	 */
	void editorOk() {
		Instance i = editor.getInstance();
		if (i != null) {
			setCurrent(i);
			editorFrame.setVisible(false);
		}
	}

	/**
	 * The current instance stays as it was when the file can't be read.
	 */
	void open(File f) throws IOException {
		// readProblem throws before setCurrent runs, which is what keeps current unchanged.
		setCurrent(problem.readProblem(f));
	}

	void setCurrent(Instance i) {
		// The display gets the instance before reset sets its state, so the state is shown on the
		// right picture.
		current = i;
		display.setInstance(i);
		reset();
	}

	/**
	 * Starts the search on the current instance again, with the chosen method and heuristic.
	 */
	void reset() {
		// Cleared first, so even with no instance the log is emptied.
		logArea.setText("");
		if (current == null)
			return;
		// getSelectedIndex is -1 when the heuristic list is empty, which passes a null heuristic;
		// Search drops the heuristic anyway for methods that don't use it.
		int h = heuristicBox.getSelectedIndex();
		search = new Search(current, SearchMethod.ALL[methodBox.getSelectedIndex()], h < 0 ? null : heuristics[h],
				display, log);
		// The display starts on the initial state before any step.
		display.setState(current.initialState());
	}

	void step() {
		if (search != null)
			search.step();
	}

	void run() {
		// Steps on the event thread until the search ends at a goal or an empty frontier; each
		// step updates the display and log.
		while (search != null && !search.hasEnded())
			search.step();
	}

	/**
	 * Paints the display's whole picture, scaled to fit the page, as one page.
	 */
	Printable printable = new Printable() {
		public int print(Graphics g, PageFormat pf, int page) {
			if (page > 0)
				return NO_SUCH_PAGE;
			// Whole picture size, not the visible size, so scrolling doesn't cut the print.
			Dimension size = display.getPrintSize();
			// A scrolling display prints its whole view, not only the part scrolled into sight.
			Component view = (Component) display;
			if (view instanceof JScrollPane)
				view = ((JScrollPane) view).getViewport().getView();
			Graphics2D g2 = (Graphics2D) g;
			g2.translate(pf.getImageableX(), pf.getImageableY());
			// One factor for both axes keeps the aspect ratio: a 400 by 300 picture on a 468 by
			// 648 area gives min(1.17, 2.16) = 1.17.
			double scale = Math.min(pf.getImageableWidth() / size.width, pf.getImageableHeight() / size.height);
			g2.scale(scale, scale);
			view.print(g2);
			return PAGE_EXISTS;
		}
	};

	void print() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(printable);
		// printDialog returns false on cancel, and then nothing is printed.
		if (job.printDialog()) {
			try {
				job.print();
			} catch (PrinterException pe) {
				showError(pe);
			}
		}
	}

	void showError(Exception e) {
		// A PrinterIOException has no message of its own, only its cause's.
		Throwable t = e;
		// Walks down the causes until one has a message or the chain ends; the dialog can still
		// show a null message.
		while (t.getMessage() == null && t.getCause() != null)
			t = t.getCause();
		JOptionPane.showMessageDialog(frame, t.getMessage(), problem.getName(), JOptionPane.ERROR_MESSAGE);
	}
}
