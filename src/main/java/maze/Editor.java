/*
 * Provides a Swing panel for drawing a maze as a graph of named vertices joined by edges with
 * positive integer costs, and for picking its initial and goal vertices. A toolbar button either
 * acts at once on the current selection or puts the panel into a mode, and mapClicked then reads
 * the next canvas click according to that mode. Each change made through the buttons or the canvas
 * is wrapped in an EditorCommand that can both perform and reverse itself. Only the most recent
 * command is kept, for one-level undo and redo. getInstance turns the vertex list into an
 * Instance, and edit loads one back.
 */
package maze;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Implements the search.problem.Editor contract through clear, showing, getInstance and edit; the
 * other methods are event handlers, synchronized on this panel.
 */
class Editor extends JPanel implements search.problem.Editor  {

    //
    // Constructor
    //
    Editor()
    {
	// The layout has three cells: the button column at left, the scrolling canvas at right, and
	// the error line under both.
	setLayout(new GridBagLayout());
	GridBagConstraints cons = new GridBagConstraints();

	// buttons

	cons.fill   = GridBagConstraints.NONE;
	cons.insets = new Insets(10, 10, 10, 10);
	cons.anchor = GridBagConstraints.CENTER;

	// GridLayout with zero rows and one column stacks the buttons vertically, one row for each
	// panel added. Each button sits in its own small panel so that setMode can colour the panel
	// behind the active mode's button.
	buttonPanel = new JPanel(); buttonPanel.setLayout(new GridLayout(0, 1));

	addVertexButtonPanel = new JPanel();
	addVertexButton = new JButton("Add Vertex");
	addVertexButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) { addVertexClicked(); }
	});
	addVertexButtonPanel.add(addVertexButton);
	buttonPanel.add(addVertexButtonPanel);

	addEdgeButtonPanel = new JPanel();
	addEdgeButton = new JButton("Add Edge");
	addEdgeButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) { addEdgeClicked(); }
	});
	addEdgeButtonPanel.add(addEdgeButton);
	buttonPanel.add(addEdgeButtonPanel);

	setInitialButtonPanel = new JPanel();
	setInitialButton = new JButton("Set Initial");
	setInitialButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) { setInitialClicked(); }
	});
	setInitialButtonPanel.add(setInitialButton);
	buttonPanel.add(setInitialButtonPanel);

	setGoalButtonPanel = new JPanel();
	setGoalButton = new JButton("Set Goal");
	setGoalButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) { setGoalClicked(); }
	});
	setGoalButtonPanel.add(setGoalButton);
	buttonPanel.add(setGoalButtonPanel);

	moveVertexButtonPanel = new JPanel();
	moveVertexButton = new JButton("Move Vertex");
	moveVertexButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) { moveVertexClicked(); }
	});
	moveVertexButtonPanel.add(moveVertexButton);
	buttonPanel.add(moveVertexButtonPanel);

	editButtonPanel = new JPanel();
	editButton = new JButton("Edit             "); // To easen alignment
	editButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) { editClicked(); }
	});
	editButtonPanel.add(editButton);
	buttonPanel.add(editButtonPanel);
	
	deleteButtonPanel = new JPanel();
	deleteButton = new JButton("Delete             "); // To easen alignment
	deleteButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) { deleteClicked(); }
	});
	deleteButtonPanel.add(deleteButton);
	buttonPanel.add(deleteButtonPanel);

	undoOrRedoButtonPanel = new JPanel();
	undoOrRedoButton = new JButton("Undo                          "); // To easen alignment
	undoOrRedoButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) { undoOrRedoClicked(); }
	});
	undoOrRedoButtonPanel.add(undoOrRedoButton);
	buttonPanel.add(undoOrRedoButtonPanel);

	cons.gridx      = 0; cons.gridy      = 0;
	cons.gridheight = 1; cons.gridwidth  = 1;
	cons.weightx    = 0; cons.weighty    = 0;
	add(buttonPanel, cons);

	// canvas

	canvas = new JComponent() {
		// Paints in layers: every vertex in black, then the initial vertex in green and the goal
		// in red, and last the selection in blue. A selected vertex therefore shows blue even if
		// it is also the initial or goal vertex.
		public void paint(Graphics g) {
		    g.setColor(Color.black);
		    g.setFont(new Font("Monospaced", Font.PLAIN, 12));
		    for (int i = 0; i < vertices.size(); i++)
			((Vertex)vertices.elementAt(i)).paint(g);
		    if (initialVertex != null)
			initialVertex.fill(g, Color.green);
		    // When one vertex is both initial and goal, the goal's red is drawn with fillPart
		    // instead of fill, on top of the green.
		    if (goalVertex != null && goalVertex == initialVertex)
			goalVertex.fillPart(g, Color.red, 180, 180);
		    else if (goalVertex != null)
			goalVertex.fill(g, Color.red);
		    if (selectedVertex != null)
			selectedVertex.fill(g, Color.blue);
		    if (selectedEdge != null) {
			g.setColor(Color.blue);
			selectedEdge.paint(g);
		    }
		}
	    };
	// Only complete clicks are handled, and the point is in canvas coordinates, the same ones that
	// vertices are created and moved with.
	canvas.addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		    e.consume();
		    mapClicked(e.getPoint());
		}
	    });
	// The large preferred size makes the 500 by 500 scroll pane show scroll bars over a 2000 by
	// 2000 drawing area.
	canvas.setPreferredSize(new Dimension(2000, 2000));
	pane = new JScrollPane(canvas,
			       JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			       JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
		);
	pane.setPreferredSize(new Dimension(500, 500));

	cons.gridx      = 1; cons.gridy      = 0;
	cons.gridheight = 1; cons.gridwidth  = 1;
	// Weight 1 in both directions with fill BOTH lets the scroll pane take up any extra space when
	// the panel is resized.
	cons.weightx    = 1; cons.weighty    = 1; cons.fill = GridBagConstraints.BOTH;
	add(pane, cons);

	// error messages

	cons.fill = GridBagConstraints.NONE;

	// A CardLayout holds one label per validation result; getInstance switches between the cards
	// by name, and the EMPTY card hides any message.
	errorMessagePanel = new JPanel();
	errorMessageLayout = new CardLayout();
	errorMessagePanel.setLayout(errorMessageLayout);
	errorMessagePanel.add("EMPTY", new JLabel("", JLabel.CENTER));
	errorMessagePanel.add("NO VERTICES", new JLabel("No vertices!", JLabel.CENTER));
	errorMessagePanel.add("NO INITIAL", new JLabel("Initial vertex must be specified", JLabel.CENTER));
	errorMessagePanel.add("NO GOAL", new JLabel("Goal vertex must be specified", JLabel.CENTER));
	errorMessageLayout.show(errorMessagePanel, "EMPTY");

	cons.gridx      = 0; cons.gridy      = 1;
	cons.gridheight = 1; cons.gridwidth  = 2;
	cons.weightx    = 0; cons.weighty    = 0;
	add(errorMessagePanel, cons);

	// the rest

	clear();
    }
    
    //
    // interface requirements
    //
    public synchronized void clear()
    {
	// Leaves no vertices, no initial or goal vertex, and no command to undo. cancelSelection must
	// come before setMode(GENERAL), because setMode enables buttons according to the selection.
	vertices.setSize(0);
	initialVertex = goalVertex = null;
	undoOrRedoCommand = null;
	cancelSelection();
	setUndoRedoNeither();
	setMode(GENERAL);
	errorMessageLayout.show(errorMessagePanel, "EMPTY");
    }

    public synchronized void showing(JFrame f)
    {
	parent = f;
    }

    /**
     * The checks run in order (vertices, then initial, then goal), and only the first failure is
     * shown. For example, three vertices with an initial vertex but no goal show the NO GOAL card
     * and return null. On success the message is cleared and the Vector is copied into an array
     * for the Instance.
     */
    public search.problem.Instance getInstance()
    {
	// do some checks

	if (vertices.size() == 0)
	    errorMessageLayout.show(errorMessagePanel, "NO VERTICES");
	else if (initialVertex == null)
	    errorMessageLayout.show(errorMessagePanel, "NO INITIAL");
	else if (goalVertex == null)
	    errorMessageLayout.show(errorMessagePanel, "NO GOAL");
	else {
	    errorMessageLayout.show(errorMessagePanel, "EMPTY");
	    Vertex[] vertexs = new Vertex[vertices.size()];
	    for (int i = 0; i < vertices.size(); i++)
		vertexs[i] = (Vertex)vertices.elementAt(i);
	    return new Instance(vertexs, initialVertex, goalVertex);
	}

	return null;
    }
    
    /**
     * Loading always starts with clear, so the undo history and the selection are dropped; a null
     * instance leaves an empty editor.
     */
    public void edit(search.problem.Instance i)
    {
	clear();
	
	if (i == null)
	    return;

	Vertex[] vertexs = ((Instance)i).vertices;

	// The Vector is filled with the instance's own Vertex objects, so later edits change those
	// same objects in place.
	vertices.setSize(vertexs.length);
	for (int j = 0; j < vertexs.length; j++)
	    vertices.setElementAt(vertexs[j], j);

	initialVertex = ((Instance)i).initialVertex;
	goalVertex = ((Instance)i).goalVertex;

	canvas.repaint();
    }

    //
    // Event handlers
    //
    synchronized void addVertexClicked()
    {
	setMode(ADDING_VERTEX);
    }

    synchronized void addEdgeClicked()
    {
	setMode(ADDING_EDGE);
    }

    /**
     * Works in two steps when no vertex is selected: it enters SETTING_INITIAL, and the next
     * canvas click selects a vertex and calls this method again, which then takes the first
     * branch. With a vertex selected, it applies the change at once as an undoable command.
     */
    synchronized void setInitialClicked()
    {
	EditorCommand c;

	if (selectedVertex != null)
	{
	    // The field initialisers capture the current initial vertex and the selection when the
	    // command is built. The command must therefore be created before cancelSelection clears
	    // selectedVertex.
	    c = new EditorCommand("Set Initial") {
		    private Vertex oldValue = initialVertex;
		    private Vertex newValue = selectedVertex;
		    void doOrRedo()
		    {
			setUndo(this);
			initialVertex = newValue;
			canvas.repaint();
		    }
		    void undo()
		    { 
			setRedo(this);
			initialVertex = oldValue;
			canvas.repaint();
		    }
		};

	    // The new command replaces the previous one, so only the latest step can be undone.
	    undoOrRedoCommand = c;
	    cancelSelection();
	    setMode(GENERAL);
	    // doOrRedo runs last, after the mode reset, so its setUndo leaves the button reading Undo
	    // Set Initial.
	    c.doOrRedo();
	}
	else
	{
	    if (selectedEdge != null)
		cancelSelection();

	    setMode(SETTING_INITIAL);
	}
    }

    /**
     * Mirrors setInitialClicked for the goal vertex, including the same two-step flow through
     * SETTING_GOAL.
     */
    synchronized void setGoalClicked()
    {
	EditorCommand c;

	if (selectedVertex != null)
	{
	    c = new EditorCommand("Set Goal") {
		    private Vertex oldValue = goalVertex;
		    private Vertex newValue = selectedVertex;
		    void doOrRedo()
		    {
			setUndo(this);
			goalVertex = newValue;
			canvas.repaint();
		    }
		    void undo()
		    { 
			setRedo(this);
			goalVertex = oldValue;
			canvas.repaint();
		    }
		};

	    undoOrRedoCommand = c;
	    cancelSelection();
	    setMode(GENERAL);
	    c.doOrRedo();
	}
	else
	{
	    if (selectedEdge != null)
		cancelSelection();

	    setMode(SETTING_GOAL);
	}
    }

    synchronized void moveVertexClicked()
    {
	setMode(MOVING_VERTEX);
    }

    /**
     * Edits whichever is selected, asking for a new name for a vertex or a new cost for an edge.
     * Cancelling the dialog drops the selection without making a command. With nothing selected,
     * it only refreshes the buttons.
     */
    synchronized void editClicked()
    {
	int newCost;
	String newName;

	if (selectedVertex != null)
	{
	    newName = askForVertexName();
	    
	    if (newName == null)
	    {
		cancelSelection();
		setMode(GENERAL);
		canvas.repaint();
	    }
	    else
	    {
		EditorCommand c = new EditorCommand("Edit Vertex") {
			// The edited vertex and its old name are taken when the command is built, so undo
			// restores the name held before this edit and redo writes newName again.
			private Vertex edited = selectedVertex;
			private String oldName = edited.name;
			void doOrRedo()
			{
			    setUndo(this);
			    edited.name = newName;
			    canvas.repaint();
			}
			void undo()
			{ 
			    setRedo(this);
			    edited.name = oldName;
			    canvas.repaint();
			}
		    };

		undoOrRedoCommand = c;
		cancelSelection();
		setMode(GENERAL);
		c.doOrRedo();
	    }
	}
	else if (selectedEdge != null)
	{
	    newCost = askForEdgeCost();
	    
	    // askForEdgeCost returns -1 only when the dialog is cancelled; any other value it returns
	    // is at least 1.
	    if (newCost < 0)
	    {
		cancelSelection();
		setMode(GENERAL);
		canvas.repaint();
	    }
	    else
	    {
		EditorCommand c = new EditorCommand("Edit Edge") {
			private Edge edited = selectedEdge;
			private int oldCost = edited.cost;
			void doOrRedo()
			{
			    setUndo(this);
			    edited.cost = newCost;
			    canvas.repaint();
			}
			void undo()
			{ 
			    setRedo(this);
			    edited.cost = oldCost;
			    canvas.repaint();
			}
		    };

		undoOrRedoCommand = c;
		cancelSelection();
		setMode(GENERAL);
		c.doOrRedo();
	    }
	}
	else
	    setMode(GENERAL);
    }

    /**
     * Deletes the selected vertex together with all its edges, or the selected edge alone, as one
     * undoable command; with nothing selected it only resets the buttons.
     */
    synchronized void deleteClicked()
    {
	EditorCommand c;
	
	if (selectedVertex != null)
	{
	    c = new EditorCommand("Delete Vertex") {
		    private Vertex deleted = selectedVertex;
		    // Sized once from the vertex's edge list. The delete never changes that list itself,
		    // which is what lets undo walk it again.
		    int[] neighborIndexes = new int[deleted.edges.size()];
		    private int vertexIndex;
		    // The vertex stops being the initial or the goal while it is deleted.
		    private boolean wasInitial = deleted == initialVertex;
		    private boolean wasGoal = deleted == goalVertex;
		    void doOrRedo()
		    {
			setUndo(this);
			// The position is read on every doOrRedo, so a redo records where the vertex is at
			// that time.
			vertexIndex = vertices.indexOf(deleted);
			if (wasInitial)
			    initialVertex = null;
			if (wasGoal)
			    goalVertex = null;
			for (int i = 0; i < deleted.edges.size(); i++) {
			    Edge e = (Edge)deleted.edges.elementAt(i);
			    // Each edge is taken out of the neighbour's list only. The int that remove returns
			    // is kept so that undo can hand it back to add.
			    neighborIndexes[i] = e.otherEnd(deleted).remove(e);
			}
			vertices.removeElement(deleted);
			canvas.repaint();
		    }
		    void undo()
		    {
			setRedo(this);
			// Walks the same list in the reverse order of doOrRedo, so that each edge goes back into
			// its neighbour's list as it was when that edge was taken out; neighborIndexes[i]
			// belongs to edge i.
			for (int i = deleted.edges.size() - 1; i >= 0; i--) {
			    Edge e = (Edge)deleted.edges.elementAt(i);
			    e.otherEnd(deleted).add(e, neighborIndexes[i]);
			}
			// The vertex comes back at its former position in the vertex list.
			vertices.insertElementAt(deleted, vertexIndex);
			if (wasInitial)
			    initialVertex = deleted;
			if (wasGoal)
			    goalVertex = deleted;
			canvas.repaint();
		    }
		};
	    
	    undoOrRedoCommand = c;
	    cancelSelection();
	    setMode(GENERAL);
	    c.doOrRedo();
	}
	else if (selectedEdge != null)
	{
	    c = new EditorCommand("Delete Edge") {
		    private Edge deleted = selectedEdge;
		    private int firstIndex;
		    private int secondIndex;
		    void doOrRedo()
		    {
			setUndo(this);
			// The two ints that remove returns are kept so that undo can give each one back to add
			// for its end.
			firstIndex = deleted.firstVertex.remove(deleted);
			secondIndex = deleted.secondVertex.remove(deleted);
			canvas.repaint();
		    }
		    void undo() {
			setRedo(this);
			deleted.firstVertex.add(deleted, firstIndex);
			deleted.secondVertex.add(deleted, secondIndex);
			canvas.repaint();
		    }
		};

	    undoOrRedoCommand = c;
	    cancelSelection();
	    setMode(GENERAL);
	    c.doOrRedo();
	}
	else
	    setMode(GENERAL);
    }

    /**
     * Runs the held command in the direction undoOrRedoMode names. Because doOrRedo calls setUndo
     * and undo calls setRedo, each press flips the button between Undo and Redo of the same
     * command.
     */
    synchronized void undoOrRedoClicked()
    {
	if (undoOrRedoCommand == null)
	    return;

	// The command may take away the selected vertex or edge, so the selection is dropped first.
	cancelSelection();
	setMode(GENERAL);
	switch(undoOrRedoMode)
	{
	case UNDO: undoOrRedoCommand.undo(); break;
	case REDO: undoOrRedoCommand.doOrRedo(); break;
	}
    }

    /**
     * Reads one canvas click according to the current mode. A vertex under the point wins over an
     * edge, and edges are searched only when no vertex was hit.
     */
    synchronized void mapClicked(Point point)
    {
	String name;
	int cost;
	Vertex clickedVertex;
	Edge clickedEdge;
	EditorCommand c;

	clickedVertex = findVertex(point);

	if (clickedVertex != null)
	    clickedEdge = null;
	else
	    clickedEdge = findEdge(point);

	switch(mode)
	{
	// A click selects the vertex or edge under it, or clears the selection when it lands on empty
	// space. setMode(GENERAL) is called again so the buttons follow the new selection.
	case GENERAL:

	    if (clickedVertex != null) {
		selectVertex(clickedVertex);
		setMode(GENERAL);
		canvas.repaint();
	    }
	    else if (clickedEdge != null) {
		selectEdge(clickedEdge);
		setMode(GENERAL);
		canvas.repaint();
	    }
	    else if (selectedVertex != null || selectedEdge != null) {
		cancelSelection();
		setMode(GENERAL);
		canvas.repaint();
	    }

	    break;

	// A new vertex must go on empty space; clicking an existing vertex beeps and leaves the mode.
	case ADDING_VERTEX:

	    if (clickedVertex != null) {
		getToolkit().beep();
		setMode(GENERAL);
	    }
	    else if ((name = askForVertexName()) == null)
		setMode(GENERAL);
	    else {
		c = new EditorCommand("Add Vertex") {
			// The Vertex object is made once, so undo and redo remove and re-add that same object.
			private Vertex newVertex = new Vertex(name, point.x, point.y);
			void doOrRedo()
			{
			    setUndo(this);
			    vertices.addElement(newVertex);
			    canvas.repaint();
			}
			void undo()
			{ 
			    setRedo(this);
			    vertices.removeElement(newVertex);
			    canvas.repaint();
			}
		    };
		undoOrRedoCommand = c;
		setMode(GENERAL);
		c.doOrRedo();
	    }

	    break;

	// Adding an edge takes two clicks. The first vertex clicked is selected while the mode stays
	// ADDING_EDGE, and a second, different vertex prompts for the cost and joins the two. Clicking
	// the same vertex twice beeps, and clicking empty space gives up.
	case ADDING_EDGE:

	    if (selectedVertex != null && clickedVertex != null) {
		if (selectedVertex == clickedVertex) {
		    getToolkit().beep();
		    cancelSelection();
		    setMode(GENERAL);
		    canvas.repaint();
		    break;
		}

		cost = askForEdgeCost();

		if (cost < 0) {
		    cancelSelection();
		    setMode(GENERAL);
		    canvas.repaint();
		    break;
		}
		c = new EditorCommand("Add Edge") {
			// selectedVertex and clickedVertex are read here, before cancelSelection clears the
			// selection.
			private Edge edge = new Edge(selectedVertex, clickedVertex, cost);
			// A value of -1 marks the first run, where the edge is appended to both lists; after
			// an undo, redo uses the ints that remove returned instead.
			private int firstIndex = -1;
			private int secondIndex = -1;
			void doOrRedo()
			{
			    setUndo(this);
			    if (firstIndex >= 0)
				edge.firstVertex.add(edge, firstIndex);
			    else
				edge.firstVertex.add(edge);
			    if (secondIndex >= 0)
				edge.secondVertex.add(edge, secondIndex);
			    else
				edge.secondVertex.add(edge);
			    canvas.repaint();
			}
			void undo()
			{ 
			    setRedo(this);
			    firstIndex = edge.firstVertex.remove(edge);
			    secondIndex = edge.secondVertex.remove(edge);
			    canvas.repaint();
			}
		    };
		undoOrRedoCommand = c;
		cancelSelection();
		setMode(GENERAL);
		c.doOrRedo();
	    }
	    else if (clickedVertex != null) {
		selectVertex(clickedVertex);
		canvas.repaint();
	    }
	    else {
		cancelSelection();
		setMode(GENERAL);
		canvas.repaint();
	    }

	    break;

	// Selecting the clicked vertex first makes setInitialClicked take its immediate branch.
	case SETTING_INITIAL:

	    if (clickedVertex != null) {
		selectVertex(clickedVertex);
		setInitialClicked();
		canvas.repaint();
	    }
	    else
		setMode(GENERAL);

	    break;

	case SETTING_GOAL:

	    if (clickedVertex != null) {
		selectVertex(clickedVertex);
		setGoalClicked();
		canvas.repaint();
	    }
	    else
		setMode(GENERAL);

	    break;

	// Moves the selected vertex so that its centre is at the clicked point, which must be empty
	// space. This mode is entered from a button that GENERAL enables only while a vertex is
	// selected.
	case MOVING_VERTEX:

	    if (clickedVertex != null) {
		getToolkit().beep();
		setMode(GENERAL);
	    }
	    else {
		c = new EditorCommand("Move Vertex") {
			private Vertex movedVertex = selectedVertex;
			// The old centre is read when the command is built, so undo returns the vertex to
			// where it was before this move.
			private int oldCenterX = movedVertex.centerX;
			private int oldCenterY = movedVertex.centerY;
			void doOrRedo() {
			    setUndo(this);
			    movedVertex.centerX = point.x;
			    movedVertex.centerY = point.y;
			    canvas.repaint();
			}
			void undo() { 
			    setRedo(this);
			    movedVertex.centerX = oldCenterX;
			    movedVertex.centerY = oldCenterY;
			    canvas.repaint();
			}
		    };
		undoOrRedoCommand = c;
		cancelSelection();
		setMode(GENERAL);
		c.doOrRedo();
	    }

	    break;
	}
    }

    //
    // mode
    //

    private void setMode(int m)
    {
	mode = m;

	// All five mode panels go back to the button column's colour first, so only the panel of the
	// new mode ends up red. Enabled states and the Edit and Delete labels are recomputed only in
	// GENERAL; other modes keep the ones left by the last GENERAL call.
	addVertexButtonPanel.setBackground(buttonPanel.getBackground());
	addEdgeButtonPanel.setBackground(buttonPanel.getBackground());
	setInitialButtonPanel.setBackground(buttonPanel.getBackground());
	setGoalButtonPanel.setBackground(buttonPanel.getBackground());
	moveVertexButtonPanel.setBackground(buttonPanel.getBackground());
	
	switch(m)
	{
	case GENERAL:
	    // Buttons follow the selection: Move Vertex needs a selected vertex, Add Vertex needs no
	    // selected vertex, and a selected edge disables Add Edge, Set Initial and Set Goal.
	    addVertexButton.setEnabled(selectedVertex == null);
	    addEdgeButton.setEnabled(selectedEdge == null);
	    setInitialButton.setEnabled(selectedEdge == null);
	    setGoalButton.setEnabled(selectedEdge == null);
	    moveVertexButton.setEnabled(selectedVertex != null);
	    if (selectedVertex != null) {
		editButton.setText("Edit Vertex");
		editButton.setEnabled(true);
		deleteButton.setText("Delete Vertex");
		deleteButton.setEnabled(true);
	    }
	    else if (selectedEdge != null) {
		editButton.setText("Edit Edge");
		editButton.setEnabled(true);
		deleteButton.setText("Delete Edge");
		deleteButton.setEnabled(true);
	    }
	    else {
		editButton.setEnabled(false);
		deleteButton.setEnabled(false);
	    }
	    break;

	case ADDING_VERTEX:
	    addVertexButtonPanel.setBackground(Color.red);
	    break;

	case ADDING_EDGE:
	    addEdgeButtonPanel.setBackground(Color.red);
	    break;

	case SETTING_INITIAL:
	    setInitialButtonPanel.setBackground(Color.red);
	    break;

	case SETTING_GOAL:
	    setGoalButtonPanel.setBackground(Color.red);
	    break;

	case MOVING_VERTEX:
	    moveVertexButtonPanel.setBackground(Color.red);
	    break;
	}

	// Hiding the button column and showing it again forces it to be laid out and drawn with the
	// new colours and labels.
	buttonPanel.setVisible(false);
	buttonPanel.setVisible(true);
    }

    //
    // selection
    //

    private void selectVertex(Vertex vertex)
    {
	// At most one of selectedVertex and selectedEdge is set; each select method clears the other.
	selectedVertex = vertex;
	selectedEdge = null;
    }

    private void selectEdge(Edge edge)
    {
	selectedVertex = null;
	selectedEdge = edge;
    }

    private void cancelSelection()
    {
	selectedVertex = null;
	selectedEdge = null;
    }

    //
    // undoing and redoing
    //
    private void setUndo(EditorCommand ec)
    {
	// The label joins Undo with the command's description, for example Undo Delete Edge.
	undoOrRedoButton.setText("Undo " + ec.getDescription());
	undoOrRedoButton.setEnabled(true);
	undoOrRedoMode = UNDO;
    }

    private void setRedo(EditorCommand ec)
    {
	undoOrRedoButton.setText("Redo " + ec.getDescription());
	undoOrRedoButton.setEnabled(true);
	undoOrRedoMode = REDO;
    }

    private void setUndoRedoNeither()
    {
	undoOrRedoButton.setText("Nothing to undo");
	undoOrRedoButton.setEnabled(false);
	undoOrRedoMode = NEITHER;
    }

    //
    // dialogs
    //
    private String askForVertexName()
    {
	// Returns null when the dialog is cancelled, which callers treat as giving up.
	return JOptionPane.showInputDialog(this, "Vertex name:");
    }

    /**
     * Loops until the reply is a positive integer, or returns -1 if the dialog is cancelled. For
     * example, a reply of 0 or abc beeps, switches to the stricter prompt and shows the dialog
     * again with that reply filled in; a reply of 7 returns 7.
     */
    private int askForEdgeCost()
    {
	String reply, prompt = "Edge cost:";
	int cost = -1;
	reply = "";

	while (true) {

	    reply = JOptionPane.showInputDialog(prompt, reply);
	
	    if (reply == null)
		return -1;

	    try {
		int num =  Integer.parseInt(reply);
		if (num <= 0)
		    throw new NumberFormatException();
		cost = num;
	    }
	    catch (NumberFormatException e)
	    {
		getToolkit().beep();
		prompt = "Please enter a positive edge cost:";
	    }

	    // cost becomes non-negative only after a successful parse of a positive number, so this
	    // return is reached only with a positive value.
	    if (cost >= 0)
		return cost;
	}
    }

    //
    // finding
    //
    private Vertex findVertex(Point p)
    {
	Vertex vertex;

	// Returns the first vertex in list order whose shape contains the point, so where vertices
	// overlap, the earlier one wins.
	for (int i = 0; i < vertices.size(); i++)
	{
	    vertex = (Vertex)vertices.elementAt(i);
	    if (vertex.contains(p))
		return vertex;
	}

	return null;
    }

    private Edge findEdge(Point p)
    {
	Vertex vertex;
	Edge edge;

	for (int i = 0; i < vertices.size(); i++)
	{
	    vertex = (Vertex)vertices.elementAt(i);
	    for (int j = 0; j < vertex.edges.size(); j++)
	    {
		edge = (Edge)vertex.edges.elementAt(j);
		// Each edge sits in the lists of both its ends; testing it only from its first vertex
		// checks it exactly once.
		if (edge.firstVertex == vertex && edge.contains(p))
		    return edge;
	    }
	}

	return null;
    }

    //
    // Instance variables
    //

    private JFrame parent;

    private JPanel buttonPanel;
    private JPanel addVertexButtonPanel;
    private JPanel addEdgeButtonPanel;
    private JPanel setInitialButtonPanel;
    private JPanel setGoalButtonPanel;
    private JPanel moveVertexButtonPanel;
    private JPanel editButtonPanel;
    private JPanel deleteButtonPanel;
    private JPanel undoOrRedoButtonPanel;
    private JButton addVertexButton;
    private JButton addEdgeButton;
    private JButton setInitialButton;
    private JButton setGoalButton;
    private JButton moveVertexButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton undoOrRedoButton;

    private JScrollPane pane;
    private JComponent canvas;

    private JPanel errorMessagePanel;
    private CardLayout errorMessageLayout;

    /**
     * Holds the Vertex objects in the order they were added; edges are reached through each
     * vertex's own edge list.
     */
    private Vector vertices = new Vector();
    private Vertex initialVertex;
    private Vertex goalVertex;

    /**
     * One of the six mode constants below; the next canvas click is read in this mode.
     */
    private int mode;
    private Vertex selectedVertex;
    private Edge selectedEdge;

    /**
     * The single remembered command; it is null after clear, which makes undoOrRedoClicked return
     * without doing anything.
     */
    private EditorCommand undoOrRedoCommand;
    /**
     * UNDO or REDO after a command has run, NEITHER after clear.
     */
    private int undoOrRedoMode;

    private static final int GENERAL = 0;
    private static final int ADDING_VERTEX = 1;
    private static final int ADDING_EDGE = 2;
    private static final int SETTING_INITIAL = 3;
    private static final int SETTING_GOAL = 4;
    private static final int MOVING_VERTEX = 5;

    private static final int NEITHER = 0;
    private static final int UNDO = 1;
    private static final int REDO = 2;
}
