/*
 * Draws a maze instance on a large scrollable canvas: every vertex, the initial vertex in green,
 * the goal in red and the current state's vertex in blue. setInstance must come first, since
 * painting does nothing until an instance exists; it resets the current vertex to the initial one,
 * and setState then moves it, each repainting.
 */
package maze;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class Display extends JScrollPane implements search.problem.Display {
    private JComponent canvas = new JComponent() {
            public void paint(Graphics g) {
                // Without an instance there is nothing to draw, and the field reads below would
                // throw NullPointerException.
                if (instance == null) {
                    return;
                }
                g.setColor(Color.black);
                g.setFont(new Font("Monospaced", Font.PLAIN, 12));
                Vertex[] vertices = instance.vertices;
                for (int i = 0; i < vertices.length; i++) {
                    vertices[i].paint(g);
                }
                // Green fills the whole initial vertex first, so the later partial red and blue
                // fills leave part of it green when the marked vertices coincide.
                instance.initialVertex.fill(g, Color.green);
                if (instance.goalVertex == instance.initialVertex
                    && instance.goalVertex == currentVertex) {
                    instance.goalVertex
                        .fillPart(g, Color.red, 120, 240);
                }
                else if (instance.goalVertex == instance.initialVertex) {
                    instance.goalVertex.fillPart(g, Color.red, 180, 180);
                }
                else {
                    instance.goalVertex.fill(g, Color.red);
                }
                if (currentVertex == instance.initialVertex
                    && currentVertex == instance.goalVertex) {
                    currentVertex.fillPart(g, Color.blue, 240, 120);
                }
                else if (currentVertex == instance.initialVertex
                         || currentVertex == instance.goalVertex) {
                    currentVertex.fillPart(g, Color.blue, 180, 180);
                }
                else if (currentVertex != null) {
                    currentVertex.fill(g, Color.blue);
                }
            }
        };
    private Instance instance;
    private Vertex currentVertex;

    public Display() {
        super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
              JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The canvas prefers 2000x2000 while the pane prefers 500x500, so the scroll bars appear.
        canvas.setPreferredSize(new Dimension(2000, 2000));
        setViewportView(canvas);
        setPreferredSize(new Dimension(500, 500));
    }

    public void setInstance(search.problem.Instance instance) {
        // An instance from another problem type throws ClassCastException here.
        this.instance = (maze.Instance) instance;
        currentVertex = this.instance.initialVertex;
        canvas.repaint();
    }

    public void setState(search.problem.State state) {
        if (state == null) {
            // A null state clears the highlight, so no vertex is painted blue.
            currentVertex = null;
        }
        else {
            currentVertex = ((maze.State) state).vertex;
        }
        canvas.repaint();
    }

    public Dimension getPrintSize() {
        return canvas.getSize();
    }
}
